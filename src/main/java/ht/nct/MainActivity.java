/*
 * Main screen that starts the music service, reports a first use to the server once, and asks for
 * confirmation before exiting. Back presses open a non-cancelable exit dialog. Its OK button
 * finishes the activity and signals close twice with the action "ht.nct.closeapp": once as a local
 * broadcast and once as a start command to MusicService. Two other dialogs show a message passed
 * through a static field and open the app's store page; only the new-version one also finishes the
 * activity.
 */
package ht.nct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.service.MusicService;

import vn.cyrarex.nhaccuatui.R;

public class MainActivity extends ShowCaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs on every onCreate; if the service is already running, Android delivers another
		// start command instead of creating a second instance.
		Intent musicIntent = new Intent(this, MusicService.class);
        startService(musicIntent);
        
        // Mode 0 is MODE_PRIVATE. The default of false means a fresh install, or one whose flag
        // was never confirmed, takes the reporting branch.
        SharedPreferences prefs = getSharedPreferences("FIRSTLOGIN", 0);
        boolean firstLogin = prefs.getBoolean("firstlogin", false);
        
        // Report the first use once; the flag is stored only after the server confirms
        if(!firstLogin) {
        	mDataCache.loadData(URLProvider.logFirstUse(), new LoaderToUIListener() {
    			
    			@Override
    			public void loadedData(String data) {
    				// Any response containing the text "true" anywhere counts as confirmation. An
    				// empty or failed response leaves the flag false, so the report is sent again
    				// on the next onCreate.
    				if(!TextUtils.isEmpty(data) && data.contains("true")) {
    					SharedPreferences settings = getSharedPreferences("FIRSTLOGIN", 0);
    					SharedPreferences.Editor editor = settings.edit();
    					editor.putBoolean("firstlogin", true);
    					// commit() writes synchronously and returns whether the write succeeded;
    					// that result is ignored here.
    					editor.commit();
    				}
    			}
    		});
        }
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default back behavior, so back never closes the screen directly; leaving
		// goes through the exit dialog's OK button.
		showExitDialog();
	}

	private void showExitDialog() {
	    DialogFragment newFragment = ExitDialogFragment.newInstance();
	    newFragment.show(getSupportFragmentManager(), "dialog");
	}
	
	private void showNewVersionDialog(String message) {
	   DialogFragment newFragment = NewVersionDialogFragment.newInstance(message);
	   newFragment.show(getSupportFragmentManager(), "newversiondialog");
	}
	
	private void showUpdateVersionDialog(String message) {
	   DialogFragment newFragment = UpdateVersionDialogFragment.newInstance(message);
	   // Uses the same fragment tag as the new-version dialog, so a lookup by that tag cannot tell
	   // the two apart.
	   newFragment.show(getSupportFragmentManager(), "newversiondialog");
	}
	
	public static class ExitDialogFragment extends DialogFragment {
		static ExitDialogFragment newInstance() {
	        return new ExitDialogFragment();
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Not cancelable: back presses and outside taps do nothing, so the dialog closes only
	        // through its buttons.
	        setCancelable(false);
	        // Theme 0 lets the framework pick the default theme for STYLE_NO_TITLE.
	        setStyle(STYLE_NO_TITLE, 0);
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View v = inflater.inflate(R.layout.dialog_exit_fragment, container, false);
	        
	        Button okBtn = (Button) v.findViewById(R.id.okBtn);
	        okBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dialog and activity close first. Then in-process receivers get the local
					// close broadcast, and finally MusicService receives the same action as a
					// start-command intent.
					dismiss();
					getActivity().finish();
					Intent closeApp = new Intent("ht.nct.closeapp");
		        	LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(closeApp);
		        	Intent intent = new Intent(getActivity(), MusicService.class);
		        	intent.setAction("ht.nct.closeapp");
		        	getActivity().startService(intent);
				}
			});
	        
	        Button cancelBtn = (Button) v.findViewById(R.id.cancelBtn);
	        cancelBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
	        
	        return v;
	    }
	    
	}
	
	public static class NewVersionDialogFragment extends DialogFragment {
		/**
		 * Shared by every instance of this class. newInstance stores the text here instead of in
		 * fragment arguments, and onCreateView reads whatever the most recent call stored.
		 */
		static String mess;
		static NewVersionDialogFragment newInstance(String message) {
	        mess = message;
	    	return new NewVersionDialogFragment();
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setCancelable(false);
	        setStyle(STYLE_NO_TITLE, 0);
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View v = inflater.inflate(R.layout.dialog_newversion_fragment, container, false);
	        TextView title = (TextView) v.findViewById(R.id.title);
	        title.setText(mess);
	        
	        Button okBtn = (Button) v.findViewById(R.id.okBtn);
	        okBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					// Finishes the activity before opening the store page, so this activity is
					// gone when the user comes back from the store.
					getActivity().finish();
					Intent intent = new Intent(Intent.ACTION_VIEW);
		            intent.setData(Uri.parse("http://market.android.com/details?id=ht.nct"));
		            startActivity(intent);
				}
			});
	        
	        return v;
	    }
	    
	}
	
	public static class UpdateVersionDialogFragment extends DialogFragment {
		/**
		 * Same static hand-off as NewVersionDialogFragment: the last newInstance call decides the
		 * text shown.
		 */
		static String mess;
		static UpdateVersionDialogFragment newInstance(String message) {
	        mess = message;
	    	return new UpdateVersionDialogFragment();
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setCancelable(false);
	        setStyle(STYLE_NO_TITLE, 0);
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View v = inflater.inflate(R.layout.dialog_update_fragment, container, false);
	        TextView title = (TextView) v.findViewById(R.id.title);
	        title.setText(mess);
	        
	        Button okBtn = (Button) v.findViewById(R.id.okBtn);
	        okBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Unlike the new-version dialog, OK leaves the activity running, and cancel
					// only dismisses, so the update can be skipped.
					dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
	                intent.setData(Uri.parse("http://market.android.com/details?id=ht.nct"));
	                startActivity(intent);
				}
			});
	        
	        Button cancelBtn = (Button) v.findViewById(R.id.cancelBtn);
	        cancelBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
	        
	        return v;
	    }
	}
}
