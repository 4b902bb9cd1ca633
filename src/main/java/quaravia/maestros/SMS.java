/*
 * Receives incoming SMS broadcasts, turns each PDU in the "pdus" extra into a c_SMS_Aux holding
 * the sender address, an empty second field and the message body, and opens iuMenuSMS with the
 * array.
 */
package quaravia.maestros;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import quaravia.interfazUsuario.iuMenuSMS;

public class SMS extends BroadcastReceiver {

    /**
     * Key under which the message array is put in the Intent sent to iuMenuSMS.
     */
    public static final String SMS = "SMS";

    @Override
    public void onReceive(Context context, Intent intent) {

        //---get the SMS message passed in---
        Bundle bundle = intent.getExtras();
        c_SMS_Aux[] InfoSms = null;

        //---retrieve the SMS message received---
        if (bundle != null)  {
            Object[] pdus = (Object[]) bundle.get("pdus");
            InfoSms= new c_SMS_Aux[pdus.length];
            SmsMessage[] msgs = new SmsMessage[pdus.length];

            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                InfoSms[i] =new  c_SMS_Aux(msgs[i].getDisplayOriginatingAddress() , "" , msgs[i].getDisplayMessageBody());

            }

            Intent intent2 = new Intent(context, iuMenuSMS.class);
            intent2.putExtra(SMS, InfoSms);
            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an activity.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }


    }

}
