-- Schema of the databases that DatabaseServiceImpl copies from the assets: the content database
-- (filled by the content sync; DatabaseManager's main and temp databases) and the user database
-- (the user's own data; the user and user temp databases). One schema serves all four, so every
-- table exists in each of them. Every table has _id: DatabaseManager.migrateData copies the temp
-- database into the main one keyed on it. Column names are those the code reads and writes.

-- Content: the item tree

CREATE TABLE Item (
    _id INTEGER PRIMARY KEY,
    Name TEXT,
    ItemType TEXT,
    Content TEXT,
    ImageUrl TEXT,
    ImageId INTEGER,
    ImageFileName TEXT,
    ImageFolderName TEXT,
    Revision INTEGER
);

CREATE TABLE ItemSubItem (
    _id INTEGER PRIMARY KEY,
    ChildId INTEGER,
    ParentId INTEGER,
    Rank INTEGER,
    Path TEXT,
    Revision INTEGER
);
CREATE INDEX ItemSubItemParent ON ItemSubItem (ParentId);
CREATE INDEX ItemSubItemChild ON ItemSubItem (ChildId);

CREATE TABLE ItemExtraProperties (
    _id INTEGER PRIMARY KEY,
    ItemId INTEGER,
    PropertyName TEXT,
    Value TEXT,
    Revision INTEGER
);
CREATE INDEX ItemExtraPropertiesItem ON ItemExtraProperties (ItemId);

CREATE TABLE Keywords (
    _id INTEGER PRIMARY KEY,
    Keyword TEXT,
    Revision INTEGER
);

CREATE TABLE ItemKeywords (
    _id INTEGER PRIMARY KEY,
    ItemId INTEGER,
    KeywordId INTEGER,
    Revision INTEGER
);

CREATE TABLE Location (
    _id INTEGER PRIMARY KEY,
    ItemId INTEGER,
    Name TEXT,
    Description TEXT,
    Latitude REAL,
    Longitude REAL,
    Revision INTEGER
);

CREATE TABLE ItemLocation (
    _id INTEGER PRIMARY KEY,
    ItemId INTEGER,
    LocationId INTEGER,
    RevisionNumber INTEGER
);

-- Times with offset: DateTime is "/Date(<milliseconds><+hhmm>)/", OffsetMinutes the offset.
CREATE TABLE Event (
    _id INTEGER PRIMARY KEY,
    ItemId INTEGER,
    GUID TEXT,
    LocationIds TEXT,
    StartTime TEXT,
    EndTime TEXT,
    StartTimeWithOffsetDateTime TEXT,
    StartTimeWithOffsetOffsetMinutes INTEGER,
    EndTimeWithOffsetDateTime TEXT,
    EndTimeWithOffsetOffsetMinutes INTEGER,
    Revision INTEGER
);
CREATE INDEX EventItem ON Event (ItemId);

CREATE TABLE Image (
    _id INTEGER PRIMARY KEY,
    Url TEXT,
    Location TEXT,
    Revision INTEGER
);

CREATE TABLE Lookup (
    _id INTEGER PRIMARY KEY,
    Latitude REAL,
    Longitude REAL,
    X INTEGER,
    Y INTEGER,
    Revision INTEGER,
    ItemId INTEGER
);

CREATE TABLE SurveyQuestion (
    _id INTEGER PRIMARY KEY,
    SurveyId INTEGER,
    Rank INTEGER,
    Text TEXT,
    Revision INTEGER
);

CREATE TABLE SurveyAnswer (
    _id INTEGER PRIMARY KEY,
    SurveyQuestionId INTEGER,
    Rank INTEGER,
    Text TEXT,
    Revision INTEGER
);

CREATE TABLE BeaconNotifications (
    _id INTEGER PRIMARY KEY,
    BeaconId TEXT,
    Message TEXT,
    ItemId INTEGER,
    Revision INTEGER
);

-- Content: settings and sync bookkeeping

CREATE TABLE AppDomainSettings (
    _id INTEGER PRIMARY KEY,
    Name TEXT,
    Value TEXT,
    Revision INTEGER
);

-- lastMod: the last_mod of the content bundled with the app; empty, so the first sync asks for all
CREATE TABLE SyncSettings (
    _id INTEGER PRIMARY KEY,
    lastMod TEXT
);

CREATE TABLE MaxRevisionNumbers (
    _id INTEGER PRIMARY KEY,
    TableName TEXT UNIQUE,
    MaxRevision INTEGER
);

-- Content: sponsors

CREATE TABLE Sponsor (
    _id INTEGER PRIMARY KEY,
    ImageUrl TEXT,
    NavigateUrl TEXT,
    AdType TEXT,
    ImageSizingMode TEXT,
    Timer INTEGER,
    adName TEXT,
    sponsorName TEXT,
    Revision INTEGER
);

CREATE TABLE SponsorOrder (
    _id INTEGER PRIMARY KEY,
    BannerId INTEGER,
    [Order] INTEGER,
    DisplayTime INTEGER,
    Revision INTEGER
);

CREATE TABLE StaticSponsor (
    _id INTEGER PRIMARY KEY,
    AdId INTEGER,
    ItemSubItemId INTEGER,
    Deleted INTEGER DEFAULT 0,
    Revision INTEGER
);

-- The user's custom tour (kept in the main database by TourManager)
CREATE TABLE CustomTour (
    _id INTEGER PRIMARY KEY,
    SiteId INTEGER,
    TourOrder INTEGER
);

-- User: My Schedule, favorites, bookmarks and topics

CREATE TABLE UserEvent (
    _id INTEGER PRIMARY KEY
);

-- Flag: favorite, subscribed, filteredrss or filteredevents
CREATE TABLE UserItemFlag (
    _id INTEGER PRIMARY KEY,
    ItemId INTEGER,
    Flag TEXT,
    UNIQUE (ItemId, Flag)
);

CREATE TABLE UserBookmark (
    _id INTEGER PRIMARY KEY,
    Url TEXT UNIQUE,
    Name TEXT
);

-- User: messages, friends and feature data

CREATE TABLE Message (
    _id INTEGER PRIMARY KEY,
    MessageId TEXT UNIQUE,
    Title TEXT,
    Message TEXT,
    Path TEXT,
    Timestamp INTEGER,
    TopicArn TEXT,
    Type TEXT,
    Status TEXT,
    ImageUrl TEXT
);

CREATE TABLE Friends (
    _id INTEGER PRIMARY KEY,
    Pin INTEGER,
    Name TEXT,
    Latitude REAL,
    Longitude REAL,
    SessionTimedOut TEXT,
    LogTime TEXT,
    IconUrl TEXT
);

CREATE TABLE TrailVisibility (
    _id INTEGER PRIMARY KEY,
    ItemId INTEGER,
    Visible TEXT
);

CREATE TABLE Challenge_Instructions_Show (
    _id INTEGER PRIMARY KEY,
    challengeId INTEGER UNIQUE,
    instruction_show INTEGER
);

CREATE TABLE ChallengeObjectives (
    _id INTEGER PRIMARY KEY,
    objectiveId INTEGER UNIQUE,
    challengeId INTEGER,
    objective_status TEXT,
    objective_correct_answer TEXT,
    objective_selected_answer TEXT,
    objective_check_answer INTEGER
);

CREATE TABLE Critter_Count (
    _id INTEGER PRIMARY KEY,
    butterfly INTEGER,
    bird INTEGER,
    rabbit INTEGER,
    frog INTEGER,
    fox INTEGER,
    total_count INTEGER
);

CREATE TABLE BeaconAnalytics (
    _id INTEGER PRIMARY KEY,
    uuid TEXT,
    major INTEGER,
    minor INTEGER,
    GUID TEXT,
    timeStamp TEXT,
    prox TEXT
);

-- Gimbal event history (GimbalDAO): Type is a GimbalEvent.TYPE name, Date in milliseconds; rows in
-- _id order are the list newest first
CREATE TABLE GimbalEvents (
    _id INTEGER PRIMARY KEY,
    Type TEXT,
    Title TEXT,
    Description TEXT,
    Url TEXT,
    Date INTEGER
);
