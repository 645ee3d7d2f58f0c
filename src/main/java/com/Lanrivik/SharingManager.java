/*
 * Static helpers that save images to the device's media library, hand email sharing to
 * EmailSharingManager, and check whether an email app exists. Outcomes are sent as SharingSuccess
 * or SharingFailed messages, through UnityPlayer.UnitySendMessage, to the object named by
 * m_CallbackName. InitCallback sets that name and should run before the other calls so messages
 * carry it. ScanImage keeps its file, path and connection in static fields, which its scanner
 * callbacks read rather than locals.
 */
package com.Lanrivik;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;

public class SharingManager {

	// STATIC
	public static String m_CallbackName = "";
	/**
	 * Holds the connection from the latest ScanImage call; the callbacks use it to request the
	 * scan and to disconnect.
	 */
	public static MediaScannerConnection m_Scanner = null;
	public static File m_File = null;
	public static String m_ImagePath = null;
	
	//INIT CALLBACK
	public static void InitCallback(String in_callbackName)
	{
		m_CallbackName = in_callbackName;
	}
	
	// GALLERY
    public static String GetPhotoGalleryPath()
    {
        final File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The trailing slash after the DCIM "Camera" folder lets a file name be appended directly.
        final String pictureGalleryPath = f.getAbsolutePath() + "/Camera/";
        return pictureGalleryPath; 
    }
	
	public static void ScanImage(final String path)
	{		
		m_File = new File(path);
		m_ImagePath = path;
		
	    // The connection is built on the current activity; scanFile can only be issued once
	    // onMediaScannerConnected fires after the connect call below.
	    m_Scanner = new MediaScannerConnection(
	        UnityPlayer.currentActivity, new MediaScannerConnection.MediaScannerConnectionClient() {
	            @Override
	            public void onMediaScannerConnected() {
	            	// A null MIME type lets the scanner infer the type from the file extension.
	            	m_Scanner.scanFile(m_ImagePath, null);
	            }

	            @Override
	            public void onScanCompleted(String path, Uri uri) {
	            	// Success is decided by whether the file still exists at the path, not by the
	            	// uri the scanner returns.
	            	if(m_File.exists())
	            	{
	            		UnityPlayer.UnitySendMessage(m_CallbackName, "SharingSuccess", "IMAGE_SAVED");
		            	Log.i("ExternalStorage", " Scanned " + m_ImagePath + ":");
		                Log.i("ExternalStorage", " -> uri=" + uri);
	            	}
	            	else
	            	{
	            		UnityPlayer.UnitySendMessage(m_CallbackName, "SharingFailed", "FILE_DOESNT_EXIST");
	            	}
	            	// Disconnecting after both branches closes the connection opened by connect.
	            	m_Scanner.disconnect();
	            }
	        });
	    
	    m_Scanner.connect();
	}
	

	public static void SaveImageToLibrary(final String path)
	{		
		try {
			// insertImage copies the file into MediaStore with an empty title and description. A
			// null return means IMAGE_NOT_SAVED, and a path that cannot be opened throws, reported
			// as FILE_DOESNT_EXIST.
			if(MediaStore.Images.Media.insertImage(UnityPlayer.currentActivity.getContentResolver(), path, "", "") == null)
				UnityPlayer.UnitySendMessage(m_CallbackName, "SharingFailed", "IMAGE_NOT_SAVED");
			else
				UnityPlayer.UnitySendMessage(m_CallbackName, "SharingSuccess", "IMAGE_SAVED");
		} catch (FileNotFoundException e) {
			UnityPlayer.UnitySendMessage(m_CallbackName, "SharingFailed", "FILE_DOESNT_EXIST");
			e.printStackTrace();
		}		
	}
	
	// EMAIL
	public static void SendEmail(
    		String receivers, 
    		String subject, 
    		String body, 
    		boolean hasAttachment, 
    		String attachmentPath,
    		String attachmentName,
    		String attachmentMimeType,
    		boolean isHTML)
	{
		// PREP
		final Intent intent = new Intent(UnityPlayer.currentActivity, EmailSharingManager.class);
		// These keys must match the ones EmailSharingManager reads. The callback name is copied
		// now, so a later InitCallback does not affect this send.
		final Bundle bundle = new Bundle();
		bundle.putString("receivers", receivers);
		bundle.putString("subject", subject);
		bundle.putString("body", body);
		bundle.putBoolean("hasAttachment", hasAttachment);		
		bundle.putString("attachmentPath", attachmentPath);
		bundle.putString("callbackName", m_CallbackName);
		bundle.putBoolean("isHTML", isHTML);
		
		// START ACTIVITY
		intent.putExtras(bundle);									
		// startActivity returns at once; the result arrives later as a message sent by
		// EmailSharingManager.
		UnityPlayer.currentActivity.startActivity(intent);
	}
	
	// CAN USER SEND EMAIL?
	public static boolean CanSendEmail()
	{
		
		final PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
		// Only the action and MIME type affect resolveActivity, so the probe matches the HTML form
		// of the real send intent, and its extras play no part.
		final Intent email = new Intent(android.content.Intent.ACTION_SEND);
        email.setType("text/html");
		email.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        email.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject");        
        final String body = "body";
        
        email.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
        final ComponentName componentName = email.resolveActivity(packageManager);
        
        // True when some installed activity handles ACTION_SEND with text/html.
        if(componentName != null)
        {
        	return true;
        }
        else
        {
        	return false;
        }
	}
}
