/*
 * Serves as the MIDlet entry point. On the first start it fills a shared configuration table and
 * passes it, with itself, to a VservManager. Once VservManager.startMainApp is true, starts and
 * pauses are forwarded to the GameCanvas as showNotify and hideNotify. The GameCanvas is created
 * and made current only in constructorMainApp, which must run before either forward is used.
 */
package hello;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BrainLogic extends MIDlet{
	
	private Display display;
	private GameCanvas gameCanvas;

	static Hashtable configHashTable;
	static boolean isStartInstanceRunning = false;

	public void startMainApp() {
		gameCanvas.showNotify();
	}
	
	public void pauseMainApp() {
		gameCanvas.hideNotify();
	}
	public void destroyApp(boolean unconditional) {
	}
	
	public void pauseApp() {
	    // Pauses reach the game only after VservManager.startMainApp turns true, since gameCanvas
	    // may still be null before that.
	    if( !VservManager.startMainApp){
	      return;
	    }
		pauseMainApp();	
	}
	
	public void constructorMainApp() {
		gameCanvas = new GameCanvas(this);
		display = Display.getDisplay(this);
		display.setCurrent(gameCanvas);
	}
	
	protected void startApp() {
		
		if( VservManager.startMainApp ){
			startMainApp();
			return;
		}
		
		// This static flag is never reset here, so a repeated startApp before startMainApp turns
		// true skips the setup instead of building a second manager.
		if( isStartInstanceRunning ){
			return;
		}
		
		isStartInstanceRunning = true;
		/**** View Prompt static Ad***/

		//enter the required information
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false"); 
		configHashTable.put("staticAdTemplate", "staticAd_start.txt");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");			          
		configHashTable.put("viewMandatory", "true");					  
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("showAt", "both");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90"); //Pass the supported screen resolutions for your application
		configHashTable.put("showAds", "true");
		
		VservManager vservManager = new VservManager(this, configHashTable);
		
		vservManager.showAtStart();
		
		/**** View Prompt end *****/
	}
	
	
}
