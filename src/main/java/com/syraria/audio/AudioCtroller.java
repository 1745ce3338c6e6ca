/*
 * Plays a repeating warning sequence through an AudioTrack while driving GPIO 96 through
 * ShellUtils: four passes of a voice clip, then two passes of an alarm tone, repeated until stop
 * is called. playAudio does nothing outside 6:00–16:59 or when m_is_playinn is already set.
 * Otherwise it copies both raw PCM clips from assets to external storage if they are missing and
 * streams them from a background thread. stop clears the shared flag; the player checks it between
 * buffer writes, and its finally block closes the GPIO, the files and the track.
 */
package com.syraria.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.util.Log;

import com.syraria.global.UdpApplication;
import com.syraria.util.ShellUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Calendar;

public class AudioCtroller {

    private  static final  String TAG = "AudioCtroller";

    private  static final  String PCM_PATH =  Environment.getExternalStorageDirectory() + "/kyne/pcm/high_voltage_voice.pcm";// 高压危险提示语音
    private  static final  String ALARM_PCM_PATH =  Environment.getExternalStorageDirectory() + "/kyne/pcm/alarm.pcm";// 报警音

    /**
     * Clears the flag and closes GPIO 96 at once; the player thread closes it again when it sees
     * the cleared flag.
     */
    public static void stop(){
        Log.i(TAG, "closeGpio 96 scheduly " + m_is_playinn);
        m_is_playinn = false;
        ShellUtils.closeGpio(96);
    }
    /**
     * volatile so the player thread sees stop's write; playAudio checks and sets it under the
     * class lock, so two callers cannot both start a player.
     */
    static volatile boolean m_is_playinn = false;
    public static void playAudio(){
        // 仅在6点到16点之间播放
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Hours 6 through 16 inclusive pass: 16:45 plays, but 17:00 and 5:59 return without
        // playing.
        if(hour <= 16 && hour >= 6){
        }else {
            Log.i(TAG, "forbidden play void and alarm during rest time ");
            return;
        }
        synchronized (AudioCtroller.class) {
            if(m_is_playinn) return;
            m_is_playinn = true;
        }

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        // 设置音频格式
        AudioFormat audioFormat = new AudioFormat.Builder()
                .setSampleRate(44100)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                .build();

        // 创建AudioTrack对象
        int buffer_size = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        // The track is created on the caller's thread as 44.1 kHz, 16-bit stereo with the minimum
        // buffer size, and the file bytes are written to it as-is, so the clips are played as raw
        // samples in that format.
        AudioTrack audioTrack = new AudioTrack(
                audioAttributes,
                audioFormat,
                buffer_size,
                AudioTrack.MODE_STREAM,        // 流模式
                AudioManager.AUDIO_SESSION_ID_GENERATE
        );

        Runnable playRunnable =() -> {
            // Copies each clip only if its file is missing, so an existing file is kept unchanged.
            storePcmInSdcard("high_voltage_voice.pcm", PCM_PATH);
            storePcmInSdcard("alarm.pcm", ALARM_PCM_PATH);
            RandomAccessFile voiceRandomFile = null;
            RandomAccessFile alarmRandomFile = null;
            try{

                voiceRandomFile = new RandomAccessFile(PCM_PATH, "r");
                alarmRandomFile = new RandomAccessFile(ALARM_PCM_PATH, "r");
                byte[] buffer = new byte[buffer_size];
                Log.i(TAG,"openGpio 96 for play audio start");

                ShellUtils.openGpio(96);
                audioTrack.play();      // 使设备处于播放状态

                int read = 0;
                // 开始播放
                while ( m_is_playinn) {
                    int loop_time = 0;
                    // Each outer pass plays the voice clip four times, with a 300 ms pause after
                    // each, then the alarm twice; a cleared flag ends playback within one buffer
                    // or one pause.
                    do {
                        if (!m_is_playinn) break;   // 停止播放循环，当前活跃循环不再执行了
                        read = 0;
                        while (read != -1 && m_is_playinn) {
                            read = voiceRandomFile.read(buffer);
                            // Writes only a positive count, and only while the track is
                            // initialized and playing; read returns -1 at end of file, which ends
                            // the inner loop.
                            if (read != AudioTrack.ERROR_INVALID_OPERATION && read != AudioTrack.ERROR_BAD_VALUE
                                    && read > 0 && audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING
                                    && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                                audioTrack.write(buffer, 0, read);
                            }
                        }
                        loop_time++;
                        Log.i(TAG, "play voice " + loop_time + " times");

                        // Rewinding lets the next pass replay the clip from the start.
                        voiceRandomFile.seek(0);
                        Thread.sleep(300);
                    }while (loop_time < 4 );

                    playAlarm(audioTrack, alarmRandomFile, buffer, 2);


                }
                // Reached on a normal stop; the finally block repeats the GPIO close and the
                // release.
                Log.i(TAG, "closeGpio 96 and close all audio files");
                ShellUtils.closeGpio(96);
                voiceRandomFile.close();
                alarmRandomFile.close();
                audioTrack.stop();
                audioTrack.release();

            }catch (Throwable e){
                // Any error, including an interrupted sleep or a file that cannot be opened, is
                // logged and then handled by the finally block.
                Log.i(TAG, "play audio occurs error " + e.getMessage());
            }finally {

                Log.i(TAG,"closeGpio 96 finally");
                ShellUtils.closeGpio(96);
                // Clearing the flag here lets a later playAudio start again even when playback
                // ended with an error.
                m_is_playinn = false;
                try {
                    if (voiceRandomFile != null) voiceRandomFile.close();

                    if (alarmRandomFile != null) alarmRandomFile.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }if(audioTrack != null){
                    audioTrack.release();
                }

            }
        };


        new Thread(playRunnable).start();
    }

    // times  播放次数
    private static void playAlarm(AudioTrack audioTrack, RandomAccessFile alarmRandomFile, byte[] buffer, int times) throws Throwable {
        int read;
        int loop_time = 0;
        while ( m_is_playinn) {
            read = 0;
            while (read != -1 && m_is_playinn) {
                read = alarmRandomFile.read(buffer);
                if (read != AudioTrack.ERROR_INVALID_OPERATION && read != AudioTrack.ERROR_BAD_VALUE
                        && read > 0 && audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING
                        && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    audioTrack.write(buffer, 0, read);
                }
            }
            loop_time++;
            Log.i(TAG, "play alarm " + loop_time + " times");

            alarmRandomFile.seek(0);

            if(loop_time >= times) break;
        }


    }

    /**
     * Copies the named asset to outFilePath once, creating parent directories first; if copying
     * fails after the output was opened, the partial file is deleted, so the next call copies
     * again instead of keeping a truncated clip.
     */
    private static void storePcmInSdcard(String inRawFileName, String outFilePath){
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try{
            int lastSlashIndex = outFilePath.lastIndexOf('/');
            String dicPath = outFilePath.substring(0, lastSlashIndex);
            File dir = new File(dicPath);
            if (!dir.exists()) {
                // 如果目录不存在，创建目录
                dir.mkdirs();
            }
            File file = new File(outFilePath);
            if(!file.exists()){
                inputStream = UdpApplication.getContext().getAssets().open(inRawFileName);
                // 创建一个输出流来写入存储卡文件
                fileOutputStream = new FileOutputStream(file);

                // 读取原始PCM文件并写入存储卡文件
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                }

                // 刷新并关闭输出流和输入流
                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();

            }
        }catch (Throwable ignore){
            ignore.printStackTrace();
            if(fileOutputStream != null){
                new File(outFilePath).delete();
            }
        }
        finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            if(fileOutputStream !=null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }

    }
}
