/*
 * Pairs two audio strings, china_audio and audio, with getters and setters.
 */
package com.elvania.android.bean;

public class ObeyAudioBean {
    private String china_audio;
    private String audio;

    public ObeyAudioBean(String china_audio, String audio) {
        this.china_audio = china_audio;
        this.audio = audio;
    }
    /**
     * Sets only audio and leaves china_audio null, so readers of getChina_audio must allow for
     * null.
     */
    public ObeyAudioBean(String audio) {
        this.audio = audio;
    }


    public String getChina_audio() {
        return china_audio;
    }

    public void setChina_audio(String china_audio) {
        this.china_audio = china_audio;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
