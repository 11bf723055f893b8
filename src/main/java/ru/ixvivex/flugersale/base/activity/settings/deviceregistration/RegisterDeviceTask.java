/*
 * Sends the device registration message to the server off the main thread and turns the outcome
 * into an integer code. The code is null when no server is configured, 0 on success, the server's
 * positive error code, 9 for an I/O failure or 5 for an unparsable reply. onPostExecute casts the
 * listener back to RegisterDeviceDialogFragment. On 0 it shows a toast and dismisses the dialog;
 * on 5 or 9 it sets an error text.
 */
package ru.ixvivex.flugersale.base.activity.settings.deviceregistration;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.pojo.agent.ServerAgent;
import ru.ixvivex.flugersale.base.pojo.entity.network.request.DeviceAuthRequest;
import ru.ixvivex.flugersale.base.pojo.entity.network.response.BaseExchangeResponse;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.MessageHelper;

//Таск отправки запроса регистрации устройства
public final class RegisterDeviceTask extends AsyncTask<Void, Void, Integer> {
  public Context context;
  public IRegisterDeviceRequestListener listener;
  public String message;

  //Отправить данные
  @Override
  protected Integer doInBackground(Void... voids) {
    Integer error = null;
    // Nothing is sent unless at least one server is configured.
    if (ServerAgent.getInstance().getServersCount() > 0) {
      try {
        WebServiceManager manager = WebServiceManager.getInstance();
        DeviceAuthRequest request = new DeviceAuthRequest(context, message);
        String jsonFeed = manager.requestString("/mobile" + "/register", request.prepareJSON());
        BaseExchangeResponse response = new BaseExchangeResponse(new JSONObject(jsonFeed));
        // An error code of zero or below counts as success, so for example -1 yields 0.
        if (response.getErrorCode() > 0)
          error = response.getErrorCode();
        else
          error = 0;
      } catch (IOException e) {
        error = 9;
      } catch (JSONException e) {
        error = 5;
      }
    }
    return error;
  }

  @Override
  protected void onPostExecute(Integer result) {
    super.onPostExecute(result);
    RegisterDeviceDialogFragment fragment = (RegisterDeviceDialogFragment) listener;
    //Без настроенных серверов запрос не отправлялся
    if (result == null)
      return;
    // Other positive server codes match no case and leave the dialog unchanged, while a server
    // code of 5 or 9 shows the same text as the local parse or network failure.
    switch (result) {
      case 0:
        MessageHelper.showLongToast(fragment.getActivity(),
            fragment.getString(R.string.device_register_query_saved));
        fragment.dismiss();
        break;
      case 5:
        fragment.setErrorMessage(fragment.getString(R.string.device_register_internal_server_error));
        break;
      case 9:
        fragment.setErrorMessage(fragment.getString(R.string.error_network_error));
        break;
    }
  }
}
