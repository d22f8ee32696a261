package com.zenvevia.amp.lib.survey;

import com.zenvevia.amp.lib.item.Item;

/**
 * A row of SurveyAnswer shown as a menu item: its id is the answer's id, its name the answer's
 * text.
 */
public class SurveyAnswer extends Item {

	private static final long serialVersionUID = 1L;
}
