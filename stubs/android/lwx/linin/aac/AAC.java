// Stand-in for the lwx.linin AAC recorder/encoder library (not served on Maven Central). It
// records mono 16-bit PCM from android.media.AudioRecord at the given sample rate, encodes it to
// AAC-LC with MediaCodec and writes ADTS frames to the given file until stop() is called.
package lwx.linin.aac;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AAC {
    private static final String TAG = "AAC";
    private static final String MIME = "audio/mp4a-latm";
    private static final int[] ADTS_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};

    private final String fileName;
    private int sampleRate = 44100;
    private volatile boolean recording;
    private Thread worker;

    public AAC(String fileName) {
        this.fileName = fileName;
    }

    public void sampleRateInHz(int sampleRateInHz) {
        this.sampleRate = sampleRateInHz;
    }

    /**
     * Starts the microphone and the encoder at once, then reads and encodes on a thread of its
     * own; a second start while recording does nothing.
     */
    public synchronized void start() {
        if (recording) {
            return;
        }
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        final AudioRecord audioRecord;
        final MediaCodec encoder;
        final OutputStream out;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
            MediaFormat format = MediaFormat.createAudioFormat(MIME, sampleRate, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);
            encoder = MediaCodec.createEncoderByType(MIME);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            out = new FileOutputStream(fileName);
            encoder.start();
            audioRecord.startRecording();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot start recording: " + e);
            return;
        }
        recording = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    encode(audioRecord, encoder, out, bufferSize);
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "recording failed: " + e);
                } finally {
                    recording = false;
                    audioRecord.stop();
                    audioRecord.release();
                    encoder.release();
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.e(TAG, "cannot close " + fileName + ": " + e);
                    }
                }
            }
        }, "AAC-recorder");
        worker.start();
    }

    /** Stops recording and returns once the file is complete. */
    public void stop() {
        Thread running;
        synchronized (this) {
            recording = false;
            running = worker;
            worker = null;
        }
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Feeds PCM to the encoder until stopped (the last read goes in with end-of-stream). */
    private void encode(AudioRecord audioRecord, MediaCodec encoder, OutputStream out, int bufferSize)
            throws IOException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        byte[] pcm = new byte[bufferSize];
        long samples = 0;
        boolean inputDone = false;
        boolean outputDone = false;
        while (!outputDone) {
            if (!inputDone) {
                int inIndex = encoder.dequeueInputBuffer(10_000);
                if (inIndex >= 0) {
                    ByteBuffer input = encoder.getInputBuffer(inIndex);
                    input.clear();
                    boolean last = !recording;
                    int size = Math.max(audioRecord.read(pcm, 0, Math.min(pcm.length, input.remaining())), 0);
                    input.put(pcm, 0, size);
                    encoder.queueInputBuffer(inIndex, 0, size, samples * 1_000_000L / sampleRate,
                            last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    samples += size / 2;
                    inputDone = last;
                }
            }
            int outIndex = encoder.dequeueOutputBuffer(info, 10_000);
            while (outIndex >= 0) {
                ByteBuffer output = encoder.getOutputBuffer(outIndex);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    byte[] frame = new byte[info.size + 7];
                    writeAdtsHeader(frame, frame.length);
                    output.position(info.offset);
                    output.get(frame, 7, info.size);
                    out.write(frame);
                }
                encoder.releaseOutputBuffer(outIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                    break;
                }
                outIndex = encoder.dequeueOutputBuffer(info, 0);
            }
        }
        encoder.stop();
    }

    /** The 7-byte ADTS header of an AAC-LC mono frame of the given total length. */
    private void writeAdtsHeader(byte[] frame, int length) {
        int rateIndex = 4;
        for (int i = 0; i < ADTS_RATES.length; i++) {
            if (ADTS_RATES[i] == sampleRate) {
                rateIndex = i;
            }
        }
        int profile = 2; // AAC LC
        int channels = 1;
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        frame[2] = (byte) (((profile - 1) << 6) + (rateIndex << 2) + (channels >> 2));
        frame[3] = (byte) (((channels & 3) << 6) + (length >> 11));
        frame[4] = (byte) ((length & 0x7FF) >> 3);
        frame[5] = (byte) (((length & 7) << 5) + 0x1F);
        frame[6] = (byte) 0xFC;
    }
}
