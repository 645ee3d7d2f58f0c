/*
 * Checks that popup presses, dialog cancels and connectivity changes reach Unity as
 * UnitySendMessage lines, which UnityPlayer.messages records as "Receiver.Method(argument)". Popup
 * tests show a dialog, idle the main looper so it is on screen, act on it and idle again so the
 * resulting message is recorded. The reachability test registers its receiver and then drives it
 * with two broadcasts.
 */
package com.DalveLix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.DalveLix.NativePopup.NativePopup;
import com.DalveLix.NetworkReachability.NetworkReachability;
import com.lanbenex.PluginTestBase;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

public class PopupAndReachabilityTest extends PluginTestBase {
	/**
	 * The "," argument splits otherButtons, so "Retry,Help" gives two other buttons and "A,B,C"
	 * three; every message goes to the "Popup" receiver.
	 */
	private AlertDialog showPopup(String otherButtons) {
		NativePopup.ShowPopup("Title", "Message", "Cancel", otherButtons, ",", "Popup");
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void otherButtonReportsItsIndex() {
		AlertDialog dialog = showPopup("Retry,Help");
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals(Arrays.asList("Popup.OnNativePopupOtherButton(1)"), UnityPlayer.messages);
	}

	@Test
	public void cancelButtonAndBackKeyReportCancelOnce() {
		AlertDialog dialog = showPopup("Retry");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// cancel() covers the back-key route; comparing the whole list proves the button click and
		// the cancel each send exactly one message.
		showPopup("Retry").cancel();
		idle();
		assertEquals(Arrays.asList("Popup.OnNativePopupCancel(0)", "Popup.OnNativePopupCancel(0)"), UnityPlayer.messages);
	}

	@Test
	public void moreThanTwoButtonsBecomeAList() {
		AlertDialog dialog = showPopup("A,B,C");
		// Three other buttons appear as a ListView instead of dialog buttons; clicking position 2
		// must report index 2 with no idle in between.
		ListView list = (ListView) shadowOf(dialog).getView();
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals("Popup.OnNativePopupOtherButton(2)", UnityPlayer.messages.get(0));
	}

	@Test
	public void reportsReachabilityOnConnectivityChange() {
		NetworkReachability.InitializeReachabilityWrapper("Net");
		idle();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Clearing Robolectric's default networks makes the connected Wi-Fi network the only one
		// seen by the first broadcast, which must report true.
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();

		shadowOf(cm).clearAllNetworks();
		// The exact two-item list also shows that initialising sent nothing and that the
		// lost-connection broadcast reports false.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		idle();
		assertEquals(Arrays.asList("Net.InternetIsReachableCallback(true)", "Net.InternetIsReachableCallback(false)"), UnityPlayer.messages);
	}
}
