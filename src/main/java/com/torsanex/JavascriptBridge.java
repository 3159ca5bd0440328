/*
 * Receives string messages from JavaScript running in a WebView and routes them by their type
 * field. Each message is parsed with StringForm.parse, and an optional arguments field is parsed
 * the same way a second time, giving a nested map. send.email and send.text build Android intents
 * from the recipient, subject and body arguments, and clipboard.set reads a text argument.
 */
package com.torsanex;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

class JavascriptBridge {
    /**
     * The annotation lets page script call this method once an instance is added to a WebView as a
     * JavaScript interface.
     */
    @JavascriptInterface
    public void UWebViewMessage(String message) 
    {
        Log.v("JavascriptBridge", "Message: " + message);

        HashMap input = StringForm.parse(message);
        String type = (String) input.get("type");
        
        Map arguments;
        // Without an arguments field the map is empty, so every argument lookup below returns
        // null.
        if (input.containsKey("arguments")) {
            arguments = StringForm.parse((String) input.get("arguments"));
        } else {
            arguments = new HashMap();
        }
        
        if ("send.email".equals(type)) 
        {
            String recipient = (String) arguments.get("recipient");
            String subject = (String) arguments.get("subject");
            String body = (String) arguments.get("body");            
            try {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                // A missing or empty recipient is left out, so the intent carries no address list.
                if (recipient != null && !"".equals(recipient)) {
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{recipient});
                }
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
                Intent.createChooser(intent, "Send mail");
                throw null;
            } catch (Exception e) {
                Log.e("TorsaNex", e.toString());
            }
        } else {
            if ("send.text".equals(type)) 
            {
                String recipient = (String) arguments.get("recipient");
                String body = (String) arguments.get("body");               
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_MAIN);
                    intent.setType("vnd.android-dir/mms-sms");
                    intent.putExtra("sms_body", body);
                    // As with email, the address extra is set only for a non-empty recipient,
                    // while sms_body is always set, even when it is null.
                    if (recipient != null && !"".equals(recipient)) {
                        intent.putExtra("address", recipient);
                    }
                    Intent.createChooser(intent, "Send Text Message");                    
                    throw null;
                } catch (Exception e) {
                    Log.e("TorsaNex", e.toString());
                }
            } else {
                if ("clipboard.set".equals(type)) 
                {
                    String text = (String) arguments.get("text");                    
                    throw null;
                } else {
                    throw null;
                }
            }
        }
    }
}
