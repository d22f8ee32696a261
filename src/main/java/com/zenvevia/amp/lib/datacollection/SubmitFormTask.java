package com.zenvevia.amp.lib.datacollection;

import android.os.AsyncTask;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.messaging.Messaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Sends the answers of a user data collection form to the data service:
 * POST {data service}UserDataCollection.svc/forms/{formId}/submit with
 * {"AppId":"12","DeviceId":"...","Fields":[{"Name":"Email","Value":"a@b.example"}]}.
 * The listener hears on the main thread whether the service took it.
 */
public class SubmitFormTask extends AsyncTask<Void, Void, Boolean> {

	@Inject
	HostProvider host;

	private final int formId;
	private final Map<String, String> values;
	private final SubmitFormListener listener;

	public interface SubmitFormListener {
		void onFormSubmitted(boolean success);
	}

	/**
	 * The answers keep the order of the map, field name to value.
	 */
	public SubmitFormTask(int formId, Map<String, String> values, SubmitFormListener listener) {
		this.formId = formId;
		this.values = values;
		this.listener = listener;
		((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String url = host.getDataServiceUrl() + "UserDataCollection.svc/forms/" + formId + "/submit";
		HttpAmpService service = new HttpAmpService(url);
		service.sendRequestOnly(new FormTO(values));
		return service.isSuccess();
	}

	@Override
	protected void onPostExecute(Boolean success) {
		listener.onFormSubmitted(success);
	}

	private static class FormTO {
		String appId = AppDomain.getAppDomainID();
		String deviceId = Messaging.getGcmDeviceId();
		List<FieldTO> fields = new ArrayList<>();

		FormTO(Map<String, String> values) {
			for (Map.Entry<String, String> value : values.entrySet()) {
				fields.add(new FieldTO(value.getKey(), value.getValue()));
			}
		}
	}

	private static class FieldTO {
		String name;
		String value;

		FieldTO(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}
}
