/*
 * Static helpers that store challenge progress in the user database. One table holds a
 * per-challenge flag recording whether its instructions were seen. Another holds one row per
 * objective with its status, selected and correct answers, and a check-answer flag. Every method
 * takes the database lock, runs one insertOrUpdate call or raw SQL built by string concatenation,
 * and releases the lock in a finally block. Flags are written through ContentValues and read back
 * as text compared with "1". deleteChallengeTables also clears ChallengeObjectiveManager's
 * in-memory completed count before removing rows.
 */
package com.zenvevia.amp.lib.challenge;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.List;

public class ChallengeObjectiveDBManager
{
	/**
	 * Table and column names are used both as ContentValues keys and inside the hand-built SELECT
	 * and DELETE strings, so a rename has to match the table schema.
	 */
	private static final String DB_INSTRUCTIONS_SHOW_TABLE = "Challenge_Instructions_Show";
	private static final String Column_Challenge_ID = "challengeId";
	private static final String Column_Instruction_Show = "instruction_show";
	private static final String DB_OBJECTIVES_TABLE = "ChallengeObjectives";
	private static final String Column_Objective_ID = "objectiveId";
	private static final String Column_Objective_Status = "objective_status";
	private static final String Column_Objective_Correct_Answer = "objective_correct_answer";
	private static final String Column_Objective_Selected_Answer = "objective_selected_answer";
	private static final String Column_Objective_Check_Answer = "objective_check_answer";
	//User defined statuses to show in the UI
	public static final String OBJECTIVE_STATUS_LOCKED = "LOCKED";
	public static final String OBJECTIVE_STATUS_UNLOCKED = "UNLOCKED";
	public static final String OBJECTIVE_STATUS_PASSED = "PASSED";
	public static final String OBJECTIVE_STATUS_FAILED = "FAILED";
	public static final int Instruction_Show = 0;
	public static final int Instruction_NotShow = 1;
	
	
	
	/**
	 * Writes the instructions flag for one challenge, passing the challengeId column name as the
	 * key argument of insertOrUpdate; the value insertOrUpdate returns is only logged.
	 */
	public static void insertIntoInstructionsTable(final int challengeId,final boolean instructionsSeen)
	{
		long val = 0;
		final ContentValues values = new ContentValues();
		// A challengeId of 0 leaves values empty, and that empty set is still passed to
		// insertOrUpdate below.
		if (challengeId != 0)
		{
			// Keys are wrapped in square brackets, SQLite's identifier quoting, while the key
			// column handed to insertOrUpdate is passed bare.
			values.put("[" + Column_Challenge_ID + "]",challengeId);
			values.put("[" + Column_Instruction_Show + "]",instructionsSeen);
		}
		LOG.INSTANCE.i(Column_Challenge_ID + "=" + challengeId + "," + Column_Instruction_Show + "=" + instructionsSeen);
		final DatabaseService database = DatabaseManager.getUserDatabase();
		try
		{
			database.lock();
			val = database.insertOrUpdate(DB_INSTRUCTIONS_SHOW_TABLE,values, Column_Challenge_ID);
			LOG.INSTANCE.i("val="+val);

		} finally
		{
			database.unlock();
		}
	}
	
	
	public static Item getValuesFromInstructionsTable()
	{
		int challengeId;
		String instructionsShow;
		Cursor cursor = null;
		DatabaseService database = DatabaseManager.getUserDatabase();
		try
		{
			database.lock();

			final String query = "SELECT * FROM " + DB_INSTRUCTIONS_SHOW_TABLE;

			cursor = database.rawQuery(query);

			while (cursor.moveToNext())
			{
				challengeId = cursor.getInt(cursor.getColumnIndex(Column_Challenge_ID));
				instructionsShow = cursor.getString(cursor.getColumnIndex(Column_Instruction_Show));

				LOG.INSTANCE.e(""+challengeId);
				LOG.INSTANCE.e(""+instructionsShow);

			}
			cursor.close();
		} finally
		{
			database.unlock();
		}
		return null;

	}
	
	/**
	 * Gives false when no row matches challengeId; otherwise the last matching row decides, true
	 * only when its value reads as "1" ignoring case, so a stored 1 gives true and a stored 0
	 * gives false.
	 */
	public static boolean getInstructionShowValue(int challengeId)
	{
		String instructionsShow;
		boolean instructionsSeen = false;
		Cursor cursor = null;
		DatabaseService database = DatabaseManager.getUserDatabase();
		try
		{
			database.lock();

			final String query = "SELECT " + Column_Instruction_Show + " FROM "
					+ DB_INSTRUCTIONS_SHOW_TABLE + " WHERE "+"("+Column_Challenge_ID+"="+challengeId+")";


			cursor = database.rawQuery(query);

			while (cursor.moveToNext())
			{
				instructionsShow = cursor.getString(cursor.getColumnIndex(Column_Instruction_Show));
				
				if(instructionsShow.equalsIgnoreCase("1")){
					instructionsSeen = true;
				}else{
					instructionsSeen = false;
				}
				LOG.INSTANCE.e(""+instructionsSeen);

			}
			cursor.close();
		} finally
		{
			database.unlock();
		}
		return instructionsSeen;

	}
	
	
	
	
	
	/**
	 * Stores one objective row with status, answers and check flag, using the objectiveId column
	 * as insertOrUpdate's key; as with the instructions table, an objectiveId of 0 leaves values
	 * empty but still reaches insertOrUpdate.
	 */
	public static void insertIntoObjectivesTable(final int objectiveId, final int challengeId,
			final String objectiveStatus,final int objectiveSelectedAnswer,final int objectiveCorrectAnswer, final boolean checkAnswer)
	{
		long val = 0;
		final ContentValues values = new ContentValues();
		if (objectiveId != 0)
		{
			values.put("[" + Column_Objective_ID + "]", objectiveId);
			values.put("[" + Column_Challenge_ID + "]", challengeId);
			values.put("[" + Column_Objective_Status + "]", objectiveStatus);
			values.put("[" + Column_Objective_Correct_Answer + "]", objectiveCorrectAnswer);
			values.put("[" + Column_Objective_Selected_Answer + "]", objectiveSelectedAnswer);
			values.put("[" + Column_Objective_Check_Answer + "]", checkAnswer);
			
		}
		LOG.INSTANCE.i(Column_Objective_ID + "=" + objectiveId + "," + Column_Objective_Status+ "=" + objectiveStatus+ "," +Column_Objective_Correct_Answer+" =" + objectiveCorrectAnswer+"," +Column_Objective_Selected_Answer+ "=" + objectiveSelectedAnswer+"," +Column_Objective_Check_Answer+"=" + checkAnswer);
		final DatabaseService database = DatabaseManager.getUserDatabase();
		try
		{
			database.lock();
			val = database.insertOrUpdate(DB_OBJECTIVES_TABLE, values,
					Column_Objective_ID);
			LOG.INSTANCE.i("val="+val);

		} finally
		{
			database.unlock();
		}
	}
	
	
	/**
	 * Collects the status of every objective row in the table, across all challenges, in cursor
	 * order; an empty table gives an empty list and a null status column adds a null entry.
	 */
	public static List<String> getObjectiveStatusArray()
	{
		String objectiveStatus;
		Cursor cursor = null;
		DatabaseService database = DatabaseManager.getUserDatabase();
		List<String> statusList = new ArrayList<String>();
		try
		{
			database.lock();

			final String query = "SELECT * FROM " + DB_OBJECTIVES_TABLE;

			cursor = database.rawQuery(query);

			while (cursor.moveToNext())
			{
				objectiveStatus = cursor.getString(cursor
						.getColumnIndex(Column_Objective_Status));


				statusList.add(objectiveStatus);

			}
			cursor.close();
		} finally
		{
			database.unlock();
		}
		return statusList;

	}
	
	
	/**
	 * Returns null when no row matches objectiveId; if several rows match, the loop leaves the
	 * last one's status.
	 */
	public static String getObjectiveStatusValue(int objectiveId)
	{
		String objectiveStatus = null;
		Cursor cursor = null;
		DatabaseService database = DatabaseManager.getUserDatabase();
		try
		{
			database.lock();

			final String query = "SELECT * FROM " + DB_OBJECTIVES_TABLE + " WHERE "+"("+Column_Objective_ID+"="+objectiveId+")";
			LOG.INSTANCE.e("query::"+query);

			cursor = database.rawQuery(query);
			
			while (cursor.moveToNext())
			{
				objectiveStatus = cursor.getString(cursor
						.getColumnIndex(Column_Objective_Status));

			}
			cursor.close();
		} finally
		{
			database.unlock();
		}
		return objectiveStatus;

	}


	/**
	 * Returns objective values for the passed objectiveId
	 */
public static  Objectives getObjectiveValues(int objectiveId){
	
	
	int objectiveCorrectAnswer;
	int objectiveSelectedAnswer;
	String objectiveStatus;
	
	Cursor cursor = null;
	DatabaseService database = DatabaseManager.getUserDatabase();
	// This fresh instance is returned even when no row matches, so a missing row shows up as
	// objectiveId 0, both answers 0, and null status and check answer.
	Objectives objectiveValues= new Objectives();
	try
	{
		database.lock();

        final String query = "SELECT * FROM " + DB_OBJECTIVES_TABLE +" WHERE "+"("+Column_Objective_ID+"="+objectiveId+")";


		cursor = database.rawQuery(query);

		while (cursor.moveToNext())
		{
			
			objectiveCorrectAnswer = cursor.getInt(cursor.getColumnIndex(Column_Objective_Correct_Answer));
			objectiveSelectedAnswer = cursor.getInt(cursor.getColumnIndex(Column_Objective_Selected_Answer));
			objectiveStatus = cursor.getString(cursor.getColumnIndex(Column_Objective_Status));
			String objectiveCheckAnswer = cursor.getString(cursor.getColumnIndex(Column_Objective_Check_Answer));
			// The check flag is read as text and becomes true only for "1", ignoring case; any
			// other value sets false.
			if(objectiveCheckAnswer.equalsIgnoreCase("1")){
				objectiveValues.setObjective_check_answer(true);
			}else{
				objectiveValues.setObjective_check_answer(false);
			}

			objectiveValues.setObjective_correct_answer(objectiveCorrectAnswer);
			objectiveValues.setObjective_selected_answer(objectiveSelectedAnswer);
			objectiveValues.setObjective_status(objectiveStatus);
			objectiveValues.setObjectiveId(objectiveId);


		}
		cursor.close();
	} finally
	{
		database.unlock();
	}
	
	return objectiveValues;
}
	

	//Method to delete data from the tables
public static void deleteChallengeTables(int challengeId){

	
	// The in-memory completed count is reset to 0 before the lock is taken, so it is cleared even
	// if the deletes below throw.
	ChallengeObjectiveManager.setCompletedObjectives(challengeId, 0);

	DatabaseService database = DatabaseManager.getUserDatabase();
	try
	{
		database.lock();

		// Both deletes match on challengeId and run one after the other under the same lock,
		// removing the challenge's objective rows and then its instructions flag.
		String delete = "DELETE from " + DB_OBJECTIVES_TABLE + " WHERE "+Column_Challenge_ID+"="+challengeId;
		String deleteInstructions = "DELETE from " + DB_INSTRUCTIONS_SHOW_TABLE + " WHERE "+Column_Challenge_ID+"="+challengeId;

		database.execSQL(delete);
		database.execSQL(deleteInstructions);
	} finally
	{
		database.unlock();
	}

}
  /**
   * Holder for one objective row as filled by getObjectiveValues; objective_check_answer is a
   * Boolean wrapper and stays null until set.
   */
  public static class Objectives
  {
	    int objectiveId;
		String  objective_status;
		int objective_correct_answer;
		int objective_selected_answer;
		Boolean objective_check_answer;
		
		public int getObjectiveId()
		{
			return objectiveId;
		}
		public void setObjectiveId(int objectiveId)
		{
			this.objectiveId = objectiveId;
		}
		public String getObjective_status()
		{
			return objective_status;
		}
		public void setObjective_status(String objective_status)
		{
			this.objective_status = objective_status;
		}
		public int getObjective_correct_answer()
		{
			return objective_correct_answer;
		}
		public void setObjective_correct_answer(int objective_correct_answer)
		{
			this.objective_correct_answer = objective_correct_answer;
		}
		public int getObjective_selected_answer()
		{
			return objective_selected_answer;
		}
		public void setObjective_selected_answer(int objective_selected_answer)
		{
			this.objective_selected_answer = objective_selected_answer;
		}
		public Boolean getObjective_check_answer()
		{
			return objective_check_answer;
		}
		public void setObjective_check_answer(Boolean objective_check_answer)
		{
			this.objective_check_answer = objective_check_answer;
		}
  }


}
