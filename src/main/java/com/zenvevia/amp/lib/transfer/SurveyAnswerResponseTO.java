/*
 * Maps each survey answer record to one SurveyAnswer row holding its rank, the id of its question,
 * its text and its revision.
 */
package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * Answers of survey questions, stored in SurveyAnswer.
 */
public class SurveyAnswerResponseTO extends AbstractResponseTO<SurveyAnswerResponseTO.SurveyAnswerTO> {

	public static class SurveyAnswerTO extends ObjectTO {
		private int rank;
		private int surveyQuestionId;
		private String text;

		/**
		 * The order of the puts has no effect, because ContentValues is keyed by column name. Here
		 * Revision sits between Rank and SurveyQuestionId.
		 */
		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[Rank]", rank);
			values.put("[Revision]", revision);
			values.put("[SurveyQuestionId]", surveyQuestionId);
			values.put("[Text]", text);
			return values;
		}
	}
}
