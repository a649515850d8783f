package hello;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network's SDK class, which no registry serves. It shows no ad: at start it
 * hands over to the MIDlet at once, and at the end it closes the MIDlet.
 */
public class VservManager {
    /**
     * Set once the MIDlet has been handed over; BrainLogic's startApp and pauseApp read it.
     */
    public static boolean startMainApp = false;

    private MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        startMainApp = true;
        BrainLogic brainLogic = (BrainLogic) midlet;
        brainLogic.constructorMainApp();
        brainLogic.startMainApp();
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
