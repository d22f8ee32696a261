/*
 * Builds a data collection form from the child items of a form item and submits the answers. The
 * form id comes from the arguments, and MenuManager is given this fragment as its data source.
 * populateMenuItems supplies the fields, and setupListAdapter turns each into an input, kept index
 * by index in two parallel lists. Submit stays disabled until onFinishedLoading; submit then
 * validates through collectValues and sends through SubmitFormTask, and close ends the screen only
 * when the fragment sits in DataCollectionActivity.
 */
package com.zenvevia.amp.lib.datacollection;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.button.AmpButton;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.util.EmailValidator;
import com.zenvevia.amp.lib.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A user data collection form: its child items are the fields, labelled by their names, with a
 * FieldType of "email", "phone", "number" or "checkbox" (text otherwise) and Required set on those
 * that must be filled in. Submitting sends the answers with SubmitFormTask and, once the service
 * takes them, shows the form's UserDataDonePromptText and closes with result 101. Skipping, which
 * the form's AllowSkip=false forbids, closes with RESULT_CANCELED; leaving a form that cannot be
 * skipped closes with 102, on which the screen beneath closes too.
 */
public class DataCollectionFragment extends AmpFragment implements MenuManager.MenuDataSource {

	/**
	 * Result codes set on DataCollectionActivity for the screen that opened it.
	 */
	public static final int RESULT_SUBMITTED = 101;
	public static final int RESULT_DECLINED = 102;

	@Inject
	MenuManager menuManager;

	private int formId;
	private Item form;
	private LinearLayout fieldsLayout;
	private AmpButton submitButton;
	private final List<Item> fields = new ArrayList<>();
	private final List<View> inputs = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		// EXTRA_FORM_ID wins; without it the Id argument is used, and 0 when neither is present.
		formId = getArguments().getInt("EXTRA_FORM_ID", getArguments().getInt("Id"));
		form = ItemManager.getItemForId(formId);
		menuManager.init(getActivity(), formId, this, getArguments());
		// Marked shown on creation, before any answer, so a ShowOnce form is not offered again
		// even if the user leaves without submitting.
		DataCollectionFormManager.setShown(formId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.data_collection);
		setupBackground(view);
		menuManager.onCreateView(view);

		TextView prompt = (TextView) view.findViewById(R.id.data_collection_prompt);
		setTextColor(prompt);
		String content = form.getContent();
		// HTML content when the form has any, else its plain name.
		prompt.setText(Utils.isNullOrEmpty(content) ? form.getName() : Html.fromHtml(content));

		fieldsLayout = (LinearLayout) view.findViewById(R.id.data_collection_fields);
		submitButton = (AmpButton) view.findViewById(R.id.data_collection_submit);
		setupButtonColors(submitButton);
		// Off until onFinishedLoading, so no submission can run before the fields exist.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(v -> submit());

		AmpButton skipButton = (AmpButton) view.findViewById(R.id.data_collection_skip);
		setupButtonColors(skipButton);
		skipButton.setVisibility(isSkipAllowed() ? View.VISIBLE : View.GONE);
		skipButton.setOnClickListener(v -> skip());

		// Started only after fieldsLayout and submitButton are found, since setupListAdapter and
		// onFinishedLoading write to them.
		menuManager.startMenuDownload();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		menuManager.onDestroy();
	}

	@Override
	public List<Item> populateMenuItems(int requestID) {
		return ItemManager.getMenuItemsNoHeaders(requestID);
	}

	@Override
	public void setupListAdapter() {
		// All three are cleared so a repeated call rebuilds the form instead of appending. fields
		// and inputs must stay index-aligned, because collectValues pairs them by position.
		fields.clear();
		inputs.clear();
		fieldsLayout.removeAllViews();
		for (Item field : menuManager.getMenuItems()) {
			String type = field.getItemExtraProperty("FieldType");
			View input;
			// A checkbox carries the field name as its label; every other type shows it as a hint.
			if ("checkbox".equalsIgnoreCase(type)) {
				CheckBox checkBox = new CheckBox(getActivity());
				checkBox.setText(field.getName());
				setTextColor(checkBox);
				input = checkBox;
			} else {
				EditText editText = new EditText(getActivity());
				editText.setHint(field.getName());
				editText.setInputType(getInputType(type));
				input = editText;
			}
			fields.add(field);
			inputs.add(input);
			fieldsLayout.addView(input);
		}
	}

	@Override
	public void onFinishedLoading() {
		submitButton.setEnabled(true);
	}

	/**
	 * Matching ignores case, so "Email" gives an email text field; null or any other value gives
	 * plain text.
	 */
	private static int getInputType(String fieldType) {
		if ("email".equalsIgnoreCase(fieldType)) {
			return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
		} else if ("phone".equalsIgnoreCase(fieldType)) {
			return InputType.TYPE_CLASS_PHONE;
		} else if ("number".equalsIgnoreCase(fieldType)) {
			return InputType.TYPE_CLASS_NUMBER;
		}
		return InputType.TYPE_CLASS_TEXT;
	}

	private boolean isSkipAllowed() {
		return form.getItemExtraPropertyBool("AllowSkip", true);
	}

	/**
	 * The answers by field name; null, after telling the user, when a required field is empty or
	 * an email field holds no address.
	 */
	private Map<String, String> collectValues() {
		Map<String, String> values = new LinkedHashMap<>();
		for (int i = 0; i < fields.size(); i++) {
			Item field = fields.get(i);
			View input = inputs.get(i);
			// A checkbox answers "true" or "false"; text is trimmed, so spaces alone count as
			// empty.
			String value = input instanceof CheckBox
					? String.valueOf(((CheckBox) input).isChecked())
					: ((EditText) input).getText().toString().trim();
			boolean required = field.getItemExtraPropertyBool("Required", false);
			// && binds before ||, so a required text field fails when empty. A required checkbox
			// fails when unchecked, since its value "false" is never empty.
			if (required && (value.isEmpty() || "false".equals(value) && input instanceof CheckBox)) {
				Toast.makeText(getActivity(), getString(R.string.udc_required_field, field.getName()), Toast.LENGTH_LONG).show();
				return null;
			}
			// An empty optional email field passes; only a filled one is checked.
			if ("email".equalsIgnoreCase(field.getItemExtraProperty("FieldType")) && !value.isEmpty()
					&& !EmailValidator.isValidEmailAddress(value)) {
				Toast.makeText(getActivity(), R.string.invalid_email, Toast.LENGTH_LONG).show();
				return null;
			}
			// LinkedHashMap keeps field order; two fields with the same name leave only the later
			// answer.
			values.put(field.getName(), value);
		}
		return values;
	}

	private void submit() {
		Map<String, String> values = collectValues();
		if (values == null) {
			return;
		}
		// Disabled while the request is out so it is sent once; a failure turns it back on.
		submitButton.setEnabled(false);
		new SubmitFormTask(formId, values, success -> {
			// The callback can arrive after the fragment has left its activity, when getActivity
			// is null and nothing can be shown.
			if (getActivity() == null) {
				return;
			}
			if (!success) {
				submitButton.setEnabled(true);
				Toast.makeText(getActivity(), R.string.udc_submit_failed, Toast.LENGTH_LONG).show();
				return;
			}
			// Recorded only after the service accepts, so showForm keeps offering a form whose
			// submission failed.
			DataCollectionFormManager.setSubmitted(formId);
			analyticsManager.logEvent(form.getName(), "UserDataCollection_Continue");
			String donePrompt = form.getItemExtraProperty("UserDataDonePromptText");
			if (Utils.isNullOrEmpty(donePrompt)) {
				close(RESULT_SUBMITTED);
			} else {
				// Not cancelable, so OK is the only way out and it closes with RESULT_SUBMITTED.
				new AlertDialog.Builder(getActivity())
						.setMessage(donePrompt)
						.setCancelable(false)
						.setPositiveButton(R.string.ok, (dialog, which) -> close(RESULT_SUBMITTED))
						.show();
			}
		}).execute();
	}

	private void skip() {
		analyticsManager.logEvent(form.getName(), "UserDataCollection_Skip");
		// A form reached from a challenge also logs the skip against the challenge's name.
		if (getArguments().getBoolean("FromChallenge", false)) {
			analyticsManager.logEvent(getArguments().getString("ChallengeName"), "Challenges_SkipUDC");
		}
		close(Activity.RESULT_CANCELED);
	}

	/**
	 * Back on the form's own screen: a skip where allowed, else the form is declined.
	 */
	void onBackPressed() {
		if (isSkipAllowed()) {
			// Same path as the skip button, analytics events included.
			skip();
		} else {
			close(RESULT_DECLINED);
		}
	}

	/**
	 * Ends the form's own screen with the result; a form shown inside another screen stays.
	 */
	private void close(int resultCode) {
		// Hosted in any other activity, nothing is set or finished.
		if (getActivity() instanceof DataCollectionActivity) {
			getActivity().setResult(resultCode);
			getActivity().finish();
		}
	}
}
