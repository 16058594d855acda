/*
 * All state is static. initSounds builds the pool once and keeps the application context,
 * loadSounds fills the map from index to loaded sound id once, and playSound looks up an index and
 * plays it. Calls must come in that order. An index with no entry, such as 7 or 8, plays nothing.
 * getInstance lazily creates an object that holds no state of its own.
 */
package com.wellaren.mathforkids.mediaplayer;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.constants.MyConstant;

import java.util.HashMap;

/**
 * Short sound effects by index: 1 click, 2 correct, 3 wrong, 4 timer tick, 5 hint, 6 select/move,
 * 9 game over, 10 tile drag. Sounds play only while MyConstant.SOUND_SETTING is on.
 */
public class SoundManager {

    private static SoundManager instance = null;
    private static SoundPool soundPool;
    private static HashMap<Integer, Integer> soundPoolMap;
    private static Context context;

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public static void initSounds(Context theContext) {
        // Keeps the application context rather than the caller's, so the static field never holds
        // an activity.
        context = theContext.getApplicationContext();
        if (soundPool == null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // At most four streams play at the same time.
            soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
            soundPoolMap = new HashMap<>();
        }
    }

    /**
     * Loads each sound once; initSounds must have run first.
     */
    public static void loadSounds() {
        // A non-empty map means loading already ran, so repeated calls do not load the sounds
        // twice.
        if (soundPool == null || !soundPoolMap.isEmpty()) {
            return;
        }
        // load is asynchronous, so a play made before a sound finishes loading may be silent.
        soundPoolMap.put(1, soundPool.load(context, R.raw.click, 1));
        soundPoolMap.put(2, soundPool.load(context, R.raw.correct, 1));
        soundPoolMap.put(3, soundPool.load(context, R.raw.wrong, 1));
        soundPoolMap.put(4, soundPool.load(context, R.raw.tick, 1));
        soundPoolMap.put(5, soundPool.load(context, R.raw.hint, 1));
        soundPoolMap.put(6, soundPool.load(context, R.raw.select, 1));
        soundPoolMap.put(9, soundPool.load(context, R.raw.gameover, 1));
        soundPoolMap.put(10, soundPool.load(context, R.raw.tile, 1));
    }

    public static void playSound(int index, float volume) {
        // The setting is checked on every call, so turning it off silences later sounds right
        // away.
        if (!MyConstant.SOUND_SETTING || soundPool == null) {
            return;
        }
        Integer soundId = soundPoolMap.get(index);
        if (soundId != null) {
            // Plays at the same volume on left and right, priority 1, no loop (0) and normal rate
            // 1f.
            soundPool.play(soundId, volume, volume, 1, 0, 1f);
        }
    }
}
