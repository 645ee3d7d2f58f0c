/*
 * An activity that reads the sharing parameters passed in its intent extras (receivers, subject,
 * body, isHTML, hasAttachment, attachmentPath, callbackName), builds an ACTION_SEND intent and
 * launches the matching app for a result. The outcome goes to the object named by callbackName
 * through UnityPlayer.UnitySendMessage. It sends SharingSuccess when the email app returns, and
 * SharingFailed with a reason when the attachment is missing or no app resolves. The activity
 * finishes itself in each case.
 */
package com.Lanrivik;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import com.Core.ConfigUtility;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class EmailSharingManager extends Activity {

	// STATICS
	public final String SHARING_AUTHORITY_KEY = "AUTHORITIES"; 
	
	// CREATE
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);
		// ShowEmail runs during creation, so the send intent is launched straight away; each path
		// through it either starts the email app or finishes this activity.
		ShowEmail();
	}

	// ACTIVITY CALLBACK
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		//Send success and close
		UnityPlayer.UnitySendMessage(getIntent().getExtras().getString("callbackName"), "SharingSuccess", "");
		// Neither resultCode nor data is examined, so any return from the email app is reported as
		// SharingSuccess before the activity closes.
		finish();
	}

	// EMAIL
	void ShowEmail()
	{
		Bundle params = getIntent().getExtras();
		
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		
		// PREP
		final boolean isHTML = params.getBoolean("isHTML");
        email.setType(isHTML ? "text/html" : "text/plain");
		// Receivers arrive as one semicolon-separated string; for example, "one;two" becomes
		// {"one", "two"}, the array form EXTRA_EMAIL takes.
		email.putExtra(android.content.Intent.EXTRA_EMAIL, params.getString("receivers").split(";"));
        email.putExtra(android.content.Intent.EXTRA_SUBJECT, params.getString("subject"));        
        String body = params.getString("body");
        
        // HTML bodies are passed as styled text
        email.putExtra(android.content.Intent.EXTRA_TEXT, isHTML ? (CharSequence) Html.fromHtml(body) : body);      
        
        // ATTACHMENT
        if(params.getBoolean("hasAttachment"))
        {
        	// FILE VALIDATION
        	String filePath = params.getString("attachmentPath");
        	boolean invalidAttachment = false;
        	File attachmentFile = new File(filePath);
        	Uri attachmentUri = null;
        	
        	if(attachmentFile.exists())
        	{
        		// The current activity's cache directory decides which kind of URI the attachment
        		// gets.
        		final String cachePath = UnityPlayer.currentActivity.getCacheDir().getAbsolutePath();
        		
        		// CACHED-FILE PATH
        		if(attachmentFile.getAbsolutePath().contains(cachePath))
        		{
        			// The authority is read from config under AUTHORITIES and set on
        			// SharingCachedFileProvider first, because the URI below is built from its
        			// m_Authority.
        			SharingCachedFileProvider.SetAuthority(ConfigUtility.GetStringForKey(SHARING_AUTHORITY_KEY));
        			// Stripping the cache path plus separator leaves the relative path; for
        			// example, cache "/c" and file "/c/shots/a.png" give "shots/a.png", which is
        			// appended to the content authority.
        			final String fileName = attachmentFile.getAbsolutePath().replace(cachePath + File.separator, "");
        			attachmentUri = Uri.parse("content://" + SharingCachedFileProvider.m_Authority + File.separator + fileName);
        		}
        		// OTHER PATH
        		else
        		{
        			attachmentUri = Uri.parse("file://" + attachmentFile.getAbsolutePath());	        		
        		}
        		
        		// VALIDATE URI
        		if(attachmentUri != null)
        		{
        			email.putExtra(Intent.EXTRA_STREAM, attachmentUri);
        		}
        		else
        		{
        			// NO URI
        			invalidAttachment = true;
        		}
        	}
        	else
        	{	
        		// FILE DOESN'T EXIST
        		invalidAttachment = true;
        	}
        	
        	// ERROR
        	if(invalidAttachment)
        	{
        		// A missing file is reported as INVALID_ATTACHMENT, and the method returns before
        		// any intent is launched.
        		UnityPlayer.UnitySendMessage(params.getString("callbackName"), "SharingFailed", "INVALID_ATTACHMENT");
        		finish();
        		return;
        	}
        }
        
        // SHOW
        final PackageManager packageManager = getPackageManager();
        // resolveActivity gives null when no installed activity accepts ACTION_SEND with this MIME
        // type, which selects the NO_EMAIL_APP branch.
        final ComponentName componentName = email.resolveActivity(packageManager); 
        
        if(componentName != null)
        {
        	// The request code 0 is not checked in onActivityResult.
        	startActivityForResult(email, 0);
        }
        else
        {
        	Log.d("EmailSharingManager", "No app to handle email intent!");
        	UnityPlayer.UnitySendMessage(params.getString("callbackName"), "SharingFailed", "NO_EMAIL_APP");
        	finish();
        }
	}
}
