/*
 * Shows a native Android alert dialog when Unity asks for one, and reports the user's choice to a
 * named Unity object. ShowPopup runs Init on the calling thread, then posts the instance to the UI
 * thread, where run creates and shows the dialog. The click handlers read m_Dialog, so they work
 * only after run. A cancel or a dismissal sends OnNativePopupCancel with "0", and any other button
 * sends OnNativePopupOtherButton with that button's index in the split title list.
 */
package com.DalveLix.NativePopup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

public class NativePopup implements Runnable {

	private AlertDialog m_Dialog;
	private AlertDialog.Builder m_Builder;
	private String m_CallbackName;
	private String[] m_Buttons;

	public static void ShowPopup(String title, String message, String cancel, String otherButtonTitles, String splitCharacter, String callbackName) 
	{
		NativePopup popup = new NativePopup();
		popup.Init(UnityPlayer.currentActivity, title, message, cancel, otherButtonTitles, splitCharacter, callbackName);
		UnityPlayer.currentActivity.runOnUiThread(popup);
	}

	public void Init(Context context, String title, String message, String cancel, String otherButtonTitles, String splitCharacter, String callbackName) 
	{
		m_CallbackName = callbackName;
		
		// From API 11 the dialog uses the device-default light dialog theme. The builder always
		// uses the current activity, while the list below uses the context argument.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			m_Builder = new AlertDialog.Builder(new ContextThemeWrapper(UnityPlayer.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog));
		else
			m_Builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
		
		m_Builder.setTitle(title);
		m_Builder.setMessage(message);
		
		m_Builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   OnCancelClick();
	           }
	    });
		
		// From API 17 any other dismissal, such as back or outside touch, is reported as cancel;
		// a button click removes this listener before it dismisses, so only its own result is sent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			m_Builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			    public void onDismiss(DialogInterface dialog) {
			        OnCancelClick();
			    }
		    });
		}
		
		if (!otherButtonTitles.isEmpty()) {

			// String.split reads splitCharacter as a regular expression; e.g. "Yes,No,Later" split
			// on "," gives three titles, which leads to the list layout.
			m_Buttons = otherButtonTitles.split(splitCharacter);
				
			// One or two buttons.
			if (m_Buttons.length == 1) {
				
				m_Builder.setPositiveButton(m_Buttons[0], new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			        	// id is the button constant passed to onClick, so getButton returns the
			        	// clicked button, and its text is mapped back to an index.
			        	OnButtonClick(m_Dialog.getButton(id).getText().toString());
			        }
			     });
			}
			else if (m_Buttons.length == 2) {
				
				m_Builder.setPositiveButton(m_Buttons[0], new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			        	OnButtonClick(m_Dialog.getButton(id).getText().toString());
			        }
			     });

				m_Builder.setNeutralButton(m_Buttons[1], new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			        	OnButtonClick(m_Dialog.getButton(id).getText().toString());
			        }
			     });	
			}
			else {
				// More than two buttons. Make a list.
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, m_Buttons);
				ListView ButtonView = new ListView(context);
				ButtonView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override	
					public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
						OnButtonClick(((TextView) view).getText().toString());
					}
				});

				ButtonView.setAdapter(arrayAdapter);
				m_Builder.setView(ButtonView);
			}
		}
	}
	
	/**
	 * The cancel message is sent before the dismiss listener is cleared, so the dismiss below
	 * doesn't report a second cancel.
	 */
	public void OnCancelClick() {
		UnityPlayer.UnitySendMessage(m_CallbackName, "OnNativePopupCancel", "0");
		m_Dialog.setOnDismissListener(null);
		m_Dialog.dismiss();
	}	
	
	public void OnButtonClick(String clickedButtonTitle) 
	{	
		// The first title equal to the clicked text wins, so with titles "OK" and "OK" either
		// button sends "0". With no match, nothing is sent, but the dialog is still dismissed.
		for(int i=0; i < m_Buttons.length; i++) {
			if (m_Buttons[i].equals(clickedButtonTitle)) {
				UnityPlayer.UnitySendMessage(m_CallbackName, "OnNativePopupOtherButton", Integer.toString(i));
				break;
			}
		}

		m_Dialog.setOnDismissListener(null);
		m_Dialog.dismiss();
	}
	
	@Override
	public void run() {
		
		// Must run on the UI thread; m_Dialog is set here, before any click handler can read it.
		m_Dialog = m_Builder.create();
		m_Dialog.show();
	}
}
