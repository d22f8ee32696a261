package com.zenvevia.amp.lib.score;

/**
 * A score for the open round, posted to api/scorecard/{id}/round/{roundId}/scores as
 * {"Score":12.5,"UserId":"<registration id>"}.
 */
public class SendScoreTO {

	private double score;
	private String userId;

	public SendScoreTO(double score, String userId) {
		this.score = score;
		this.userId = userId;
	}
}
