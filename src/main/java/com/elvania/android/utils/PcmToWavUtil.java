/*
 * Converts a raw PCM file to WAV by writing a 44-byte header and then copying the samples
 * unchanged into a new file. The constructor fixes the sample rate and channel config and sizes
 * the copy buffer with AudioRecord's minimum buffer size. pcmToWav reads the input length first,
 * because the header needs it before any data is written. The header always declares 16-bit PCM,
 * so the encoding argument only affects the buffer size.
 */
package com.elvania.android.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * pcm文件转wav文件
 */
public class PcmToWavUtil {
    private static final String TAG = "PcmToWavUtil";

    /**
     * 缓存的音频大小
     */
    private int mBufferSize;

    /**
     * 采样率
     */
    private int mSampleRate;

    /**
     * This is an AudioFormat channel config: only CHANNEL_IN_MONO counts as one channel, and any
     * other value is written as two.
     */
    private int mChannel;

    /**
     * @param sampleRate sample rate、采样率
     * @param channel    channel config、声道配置
     * @param encoding   Audio data format、音频格式
     */
    public PcmToWavUtil(int sampleRate, int channel, int encoding) {
        this.mSampleRate = sampleRate;
        this.mChannel = channel;
        //计算缓存的音频大小
        mBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannel, encoding);
    }

    public void pcmToWav(String pcmFilePath, String wavFilePath) {
        // byteRate is 16 bits × sample rate × channels / 8; for example, 44100 Hz stereo gives 16
        // × 44100 × 2 / 8 = 176400 bytes per second.
        int channels;
        // 采样率
        long longSampleRate = mSampleRate;
        // 单声道
        channels = mChannel == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
        // 比特率
        long byteRate = 16 * mSampleRate * channels / 8;
        byte[] data = new byte[mBufferSize];
        // 输入流
        try (FileInputStream in = new FileInputStream(pcmFilePath);
             FileOutputStream out = new FileOutputStream(wavFilePath)) {
            // The file size becomes the data chunk length. The RIFF size adds 36 for the rest of
            // the header that follows the size field, so 88200 bytes of PCM gives 88236.
            long totalAudioLen1 = in.getChannel().size();
            long totalDataLen1 = totalAudioLen1 + 36;
            // 写入头部
            writeWaveFileHeader(out, totalAudioLen1, totalDataLen1, longSampleRate, channels, byteRate);
            //循环读取
            int len;
            // Data is copied in buffer-sized chunks, writing only the len bytes actually read, so
            // the last partial chunk is not padded.
            while ((len = in.read(data)) != -1) {
                // 写入数据
                out.write(data, 0, len);
                out.flush();
            }
            // 没有数据了，需要停止了
            Log.e(TAG, "pcmToWav: 停止处理");
            //关闭
            in.close();
            out.close();
        } catch (IOException e) {
            // An IOException is printed and swallowed, so a failed conversion returns normally and
            // may leave a partial output file.
            e.printStackTrace();
        }
    }

    /**
     * 任何一种文件在头部添加相应的头文件才能够确定的表示这种文件的格式。
     * wave是RIFF文件结构，每一部分为一个chunk，其中有RIFF WAVE chunk， FMT Chunk，Fact chunk,Data chunk,其中Fact chunk是可以选择的
     */
    private void writeWaveFileHeader(FileOutputStream out, long totalAudioLen, long totalDataLen,
                                     long longSampleRate, int channels, long byteRate) throws IOException {

        // Multi-byte fields are little-endian, written low byte first with shifts of 0, 8, 16 and
        // 24 and a mask of 0xff. For example, 16000 Hz (0x3E80) becomes the bytes 0x80, 0x3E, 0,
        // 0. Block align is channels × 2, for example 4 for stereo.
        byte[] header = new byte[44];
        // RIFF
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // Bytes 4 to 7 hold totalDataLen, the size of everything after this field.
        header[4] = (byte) (totalDataLen & 0xff);
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        // WAVE
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // fmt
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // 这里为16的原因在fmt未拓展前是16所以是16 fmt_size
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // PCM编码
        header[20] = 1;
        header[21] = 0;
        // 声道数
        header[22] = (byte) channels;
        header[23] = 0;
        // 采样频率
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        // 每秒字节数
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // 数据块对齐
        header[32] = (byte) (channels * 16 / 8);
        header[33] = 0;
        // 每个采样点的比特数 这里是16位
        header[34] = 16;
        header[35] = 0;
        // data
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // Bytes 40 to 43 hold the raw PCM length, and the samples follow directly at offset 44.
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);

        //RIFF即资源互换文件格式标识,WAV即WAV文件类型标识
        //文本资料标识,文内标识,音频数据标识,数据块的大小
        //采样标识(16 bits) bit
        //一秒内包含的字节数目
        //对齐标识, 每次采样 bit 数
        out.write(header, 0, 44);
    }
}
