[playlist]
NumberOfEntries=1
File1=https://cdn.media.example/radio/live.mp3
Title1=Venue Radio
Length1=-1
Version=2
