/*
 * Switches call audio between earpiece and speakerphone through the system AudioManager.
 * enableSpeaker saves the current voice-call volume in previousVolume before turning the speaker
 * on at maximum volume. disableSpeaker restores that saved volume when it turns the speaker off,
 * so the two are used in that order. Before any enableSpeaker, the saved value is 0.
 */
package com.obdavex.app.supercommunity.call;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.obdavex.app.supercommunity.App;

public class CalledAudioManager {
    private AudioManager audioManager;
    /**
     * enableSpeaker overwrites this on every call, even when the speaker was already on.
     */
    private int previousVolume = 0;

    public CalledAudioManager(){
        this.audioManager= (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }
    public void disableSpeaker() {
        try {

            if (audioManager != null) {
                // The volume is restored only when the speaker was actually on; otherwise nothing
                // changes.
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, previousVolume, 0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public  void enableSpeaker() {
        try {
            // Communication mode is set before the volume is read and the audio is routed to the
            // speaker.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                Log.d("CalledAudioManager", "openSpeaker()-> StreamMaxVolume:" + max);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setAudioMode(int mode){
        audioManager.setMode(mode);
    }
}
