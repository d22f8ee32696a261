package com.zenvevia.amp.lib.score;

/**
 * The scoring window of a scorecard, as the scoring server answers GET api/scorecard/{id}. Read
 * with upper camel case names: {"IsOpen":true,"RoundId":"7","LowerBound":0,"UpperBound":100,
 * "ScoringPrompt":"Enter your score","DecimalPlaces":1}.
 */
public class ScoreStatusTO {

	private boolean isOpen;
	private String roundId;
	private float lowerBound;
	private float upperBound;
	private String scoringPrompt;
	private double decimalPlaces;

	public boolean isOpen() {
		return isOpen;
	}

	public String getRoundId() {
		return roundId;
	}

	public float getLowerBound() {
		return lowerBound;
	}

	public float getUpperBound() {
		return upperBound;
	}

	public String getScoringPrompt() {
		return scoringPrompt;
	}

	public double getDecimalPlaces() {
		return decimalPlaces;
	}
}
