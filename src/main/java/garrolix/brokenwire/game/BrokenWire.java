/*
 * Runs the game as an Android activity on the GLGame framework: it places two ad views over the
 * root layout, starts play at LoadScreen and loads game assets whenever a GL surface is created.
 * The first surface of an instance calls Assets.load and later ones call Assets.reload; each sets
 * Assets.justStarted. Settings is set up on resume if it has no preferences yet, and
 * showRateDialog may ask for a store rating.
 */
package garrolix.brokenwire.game;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.game.framework.Screen;
import com.android.game.framework.impl.GLGame;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BrokenWire extends GLGame
{
	/**
	 * This is an instance field, so a recreated activity starts with it true again and takes the
	 * full load path.
	 */
	boolean firstTimeCreated=true;
	public AdView adView;
	public AdView largeAdView;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adView=new AdView(this,AdSize.BANNER,"YOUR_AD_UNIT_ID");
		largeAdView=new AdView(this,AdSize.IAB_MRECT,"YOUR_AD_UNIT_ID");
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams
														(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The banner is centered on the bottom edge of the root layout, and the medium rectangle
		// is centered on the top edge, 14 pixels down.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		root.addView(adView,params);		
		RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(
														RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params2.topMargin=14;
		root.addView(largeAdView,params2);
	}
	
	@Override
	public Screen getStartScreen()
	{
		return new LoadScreen(this);
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		super.onSurfaceCreated(gl,config);
		// The flag is cleared after this branch, so only the first surface of this instance loads
		// in full.
		if(firstTimeCreated)
		{
			Assets.load(this);
		}
		else					
		{
			Assets.reload();
		}		
		Assets.justStarted=true;
		firstTimeCreated=false;
	}
		
	@Override
	public void onResume()
	{
		super.onResume();
		// Settings.prefs is static, so this check skips setup on later resumes; the application
		// context outlives this activity.
		if(Settings.prefs==null)
		{
			Settings.init(getApplicationContext());
		}
	}

	public void showRateDialog()
	{
		boolean enough=false;
		int levelIndex=5;
		// The prompt is offered only when getLevelStars(0,5) returns zero or more and the user has
		// not rated yet.
		if(Settings.getLevelStars(0,levelIndex)>=0)
		{
			enough=true;
		}
		if(!Settings.getRated() && enough)
		{
			AlertDialog.Builder modeDialog=new AlertDialog.Builder(this);
			LayoutInflater inflater=getLayoutInflater();
			View layout=inflater.inflate(R.layout.dialog_soft,null);
			Typeface type=Typeface.createFromAsset(getAssets(), "fonts/BRLNSDB.TTF");
			final Button button1=(Button)layout.findViewById(R.id.button1);
			final Button button2=(Button)layout.findViewById(R.id.button2);
			final Button button3=(Button)layout.findViewById(R.id.button3);
			TextView text=(TextView)layout.findViewById(R.id.textView1);
			text.setTypeface(type);
			button1.setTypeface(type);
			button2.setTypeface(type);
			button3.setTypeface(type);
			modeDialog.setView(layout);	
			// The dialog is created before the listeners, so each one can capture it as a final
			// local and dismiss it.
			final AlertDialog dialog=modeDialog.create();
			button1.setOnClickListener(new View.OnClickListener()
			{								
					@Override										
					public void onClick(View v)
					{
						// Opens the store page for this package through a market URI.
						Intent intent=new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=garrolix.brokenwire.game"));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							// No app handles the store link: the dialog still closes as rated.
						}
						dialog.dismiss();
						Settings.setRated();
					}											
			});
			
			button2.setOnClickListener(new View.OnClickListener()
			{								
					@Override										
					public void onClick(View v)
					{
						// Declining sets the same rated flag as rating does, so the prompt is not
						// offered again.
						dialog.dismiss();
						Settings.setRated();
					}											
			});
			
			button3.setOnClickListener(new View.OnClickListener()
			{								
					@Override										
					public void onClick(View v)
					{
						// This only dismisses the dialog and leaves the rated flag unset, so a
						// later call may show the prompt again.
						dialog.dismiss();
					}											
			});
			
			dialog.show();
		}
	}
}
