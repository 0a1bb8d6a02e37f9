package com.elrotro.eden.gdjanusclient.app.webrtc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Puts Android's audio into call mode for the hearing and picks the device the call is heard on:
 * a wired headset when one is plugged in, else the speaker phone.
 */
public class AppRTCAudioManager {

    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE }

    /** Told the selected device and the ones available when the manager starts. */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context context;
    private final AudioManager audioManager;

    private AppRTCAudioManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        setMicrophoneMute(false);

        Set<AudioDevice> devices = new HashSet<>();
        devices.add(AudioDevice.SPEAKER_PHONE);
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            devices.add(AudioDevice.EARPIECE);
        }
        AudioDevice selected = AudioDevice.SPEAKER_PHONE;
        if (audioManager.isWiredHeadsetOn()) {
            devices.add(AudioDevice.WIRED_HEADSET);
            selected = AudioDevice.WIRED_HEADSET;
        }
        audioManager.setSpeakerphoneOn(selected == AudioDevice.SPEAKER_PHONE);
        if (audioManagerEvents != null) {
            audioManagerEvents.onAudioDeviceChanged(selected, devices);
        }
    }

    /** Gives the audio back: call mode, speaker phone and focus end with the hearing. */
    public void stop() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.abandonAudioFocus(null);
    }

    public void setMicrophoneMute(boolean on) {
        if (audioManager.isMicrophoneMute() != on) {
            audioManager.setMicrophoneMute(on);
        }
    }
}
