/*
 * Maps each survey question record to one SurveyQuestion row holding its rank, the id of its
 * survey, its text and its revision.
 */
package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * Survey questions, stored in SurveyQuestion.
 */
public class SurveyQuestionResponseTO extends AbstractResponseTO<SurveyQuestionResponseTO.SurveyQuestionTO> {

	public static class SurveyQuestionTO extends ObjectTO {
		private int rank;
		private int surveyId;
		private String text;

		/**
		 * surveyId is a primitive int, so a record without one is stored under survey 0.
		 */
		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[Rank]", rank);
			values.put("[Revision]", revision);
			values.put("[SurveyId]", surveyId);
			values.put("[Text]", text);
			return values;
		}
	}
}
