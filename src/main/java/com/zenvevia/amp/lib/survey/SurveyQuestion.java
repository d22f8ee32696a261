package com.zenvevia.amp.lib.survey;

import com.zenvevia.amp.lib.item.Item;

import java.util.List;

/**
 * A row of SurveyQuestion with its answers, in rank order, as the menu items of its screen.
 */
public class SurveyQuestion {

	private int id;
	private String text;
	private List<Item> answers;

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<Item> getAnswers() {
		return answers;
	}

	public void setAnswers(List<Item> answers) {
		this.answers = answers;
	}
}
