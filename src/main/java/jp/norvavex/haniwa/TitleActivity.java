package jp.norvavex.haniwa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TitleActivity extends Activity {

	private String pkgname;
	private Context me;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title);

        this.pkgname = getPackageName();
		this.me = this;
		 
		 // The title screen waits on a background thread so the UI thread is never blocked during
		 // the delay.
		 Thread t = new Thread(new Runnable(){
			 public void run(){
				try {  
					// The title screen stays for 2000 ms before the next screen opens.
					Thread.sleep(2000);   
					// Starting the activity and finishing must happen on the UI thread.
					runOnUiThread(new Runnable(){
						public void run(){
							// Nothing opens once the user has left the title screen with back.
							if( isFinishing() ){
								return;
							}
							Intent intent = new Intent();
							intent.setClassName(pkgname, pkgname + ".HaniwaActivity");
							startActivity(intent);
	    	    	    						            
							// Finishing removes the title screen from the back stack.
							finish();
	    	    	    
						}
					 });

					// runOnUiThread expression end
				} catch (Exception e) {
				} // try - catch end

				
			}
		 } );
		 t.start();
    }
}
