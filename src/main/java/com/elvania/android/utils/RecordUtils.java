/*
 * Records 16 kHz mono 16-bit PCM audio on a background thread into a .pcm file, then converts it
 * to a .wav file of the same name. initMinBufferSize must run before initAudioRecord or
 * startRecord, because both use the buffer size it stores. Each buffer read also updates a
 * loudness figure that stopRecord returns. Clearing the volatile flag there ends the loop, and the
 * worker then stops the recorder and writes the .wav.
 */
package com.elvania.android.utils;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.elvania.android.applica.BaseApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordUtils extends Activity {
    private Integer mRecordBufferSize;//recorder初始的时候使用的缓存大小
    private File pcmFile; // 麦克风采样的音频数据流文件
    private AudioRecord mAudioRecord;
    private double volume;
    /**
     * Volatile so the worker thread sees the false written by stopRecord from another thread.
     */
    private volatile boolean mWhetherRecord; // 是否录音中
    private String mFilePath; // 文件所在的路径

    public void initAudioRecord() {
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, mRecordBufferSize);
    }

    public void initMinBufferSize() {
        mRecordBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public void startRecord(String fileName) {
        SharedPrefrenceUtils.getString(RecordUtils.this,"ID");
        mFilePath = BaseApp.getInstance().getExternalFilesDir("").getPath()+"/LuYin/";//获取程序私有的文件夹,不能用Android系统放文件的文件夹

        File myFile = new File(mFilePath);
        if (!myFile.exists()) {
            myFile.mkdir();
        }
        // Any earlier .wav and .pcm files with the same name are deleted, so reusing a name
        // replaces the previous recording.
        File wavfile = new File(mFilePath + fileName + ".wav");
        if (wavfile.exists()) {
            wavfile.delete();
        }
        File mFile = new File(mFilePath + fileName + ".pcm");
        if (mFile.exists()) {
            mFile.delete();
        }
        pcmFile = new File(mFilePath, fileName + ".pcm");
        // Set before the thread starts, so the loop sees true on entry; a stopRecord call made
        // before the thread reaches the loop makes it exit at once.
        mWhetherRecord = true;
        new Thread(() -> {//使用线程来完成

            if (mAudioRecord == null) {//如果创建录音工具类的时候并没有指定的话，在这里规定默认走MediaRecorder.AudioSource.MIC
                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, mRecordBufferSize);
                mAudioRecord.startRecording();
            } else {
                mAudioRecord.startRecording();
            }
            try (FileOutputStream fos = new FileOutputStream(pcmFile)) {//建立一个可存取字节的文件,用于存放pcm文件

                byte[] buffer = new byte[mRecordBufferSize];

                int read;
                while (mWhetherRecord) {

                    read = mAudioRecord.read(buffer, 0, buffer.length);//读入字节数据
                    // A read of zero or a negative error code writes nothing, and the loop polls
                    // again.
                    if (read <= 0) {
                        continue;
                    }

                    fos.write(buffer, 0, read);//将字节数据写入

                    fos.flush();//写

                    // 计算分贝
                    long v = 0;
                    // 将 buffer 内容取出，进行平方和运算
                    for (int i = 0; i < read; i++) {
                        // The sum runs over raw bytes. If every byte read is 10, v is 100 times
                        // read, so mean is 100 and volume is 10*2+15 = 35.
                        v += buffer[i] * buffer[i];//从0开始，逐次平方后累加
                    }
                    // 平方和除以数据总长度，得到音量大小。
                    double mean = v / (double) read;//平方和除以读取的字节长度,实际长度
                    volume = 10 * Math.log10(mean) + 15;
                }
                // The recorder is stopped and the stream closed before conversion, so the .pcm
                // file is complete when addHeadData reads it.
                mAudioRecord.stop();
                fos.flush();//再次刷新
                fos.close();

                addHeadData(fileName);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mAudioRecord.stop();
            } catch (IOException e) {
                e.printStackTrace();
                mAudioRecord.stop();
            }
        }).start();//开启线程
    }

    private void addHeadData(String fileName) {
        pcmFile = new File(mFilePath, fileName + ".pcm");
        File wavfile = new File(mFilePath, fileName + ".wav");
        PcmToWavUtil pcm = new PcmToWavUtil(16000,AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        //转换
        pcm.pcmToWav(pcmFile.toString(),wavfile.toString());//pcm转wav工具类
    }


    public String stopRecord() {//  停止录音
        // Returns the volume of the last buffer processed before the flag is cleared; the worker
        // may still be writing the .wav when this returns.
        String s = volume+"";
        mWhetherRecord = false;
        return s;
    }
}
