/*
 * Downloads songs one at a time on a single background thread and records them in a DownloadCache.
 * Callers add songs through addSong, downloadSong, addSongs or addSongsLater, which append to
 * mSongsQueue; that list's monitor both guards it and wakes the worker. The worker takes the head
 * of the queue and streams its URL to a local file unless the file already exists. It then marks
 * the song downloaded in the cache and broadcasts a local "FINISH" intent. Progress is read
 * through getTotal and getFileLength, and stop ends the worker after its current song.
 */
package ht.nct.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import ht.nct.application.NCTApplication;
import ht.nct.db.DownloadCache;
import ht.nct.model.Song;
import ht.nct.utils.DebugLog;
import ht.nct.utils.Utils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadService { 
    /**
     * Percentage of the current file received so far, from 0 to 100; it is reset to 0 after a
     * successful download.
     */
    public int getTotal() {
        return (int) mPercent;
    }

    /**
     * Content length reported by the latest connection, which URLConnection gives as -1 when the
     * server sends none.
     */
    public int getFileLength() {
        return mLenghtOfFile;
    }

    /**
     * Close errors are printed rather than thrown, so cleanup in catch and finally blocks cannot
     * replace the original exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loops until mDone is set, but mDone is checked only at the top of each pass, so a download
     * in progress always completes or fails first.
     */
    private class WorkerThread implements Runnable {
        @Override
        public void run() {
            while (true) {
                // Cleared on each pass so getSongs does not report a song that has already
                // finished.
                mCurrentDownloading = null;

                synchronized (mSongsQueue) {
                    if (mDone)
                        break;

                    if (mSongsQueue.isEmpty()) {
                        try {
                            // wait releases the lock until addSong or stop calls notifyAll; after
                            // waking, the loop restarts to recheck mDone and the queue.
                            mSongsQueue.wait();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }

                        continue;
                    }

                    mCurrentDownloading = mSongsQueue.remove(0);
                }

                if (mCurrentDownloading != null) {
                    // While this is set, addSong skips notifyAll, because the worker is not
                    // waiting and will find new songs on its next pass.
                    mDownloadPending.set(true);
                    // The target path is derived from the stream URL; if that file already exists,
                    // the song counts as downloaded and only the FINISH broadcast is sent.
                    String fileName = Utils.convertPath(mContext, Utils.getPath(mCurrentDownloading.streamURL));
                    if (!Utils.checkFileExistent(fileName)) {
                        InputStream input = null;
                        OutputStream output = null;
                        try {
                            URL url = new URL(mCurrentDownloading.streamURL);
                            URLConnection conexion = url.openConnection();
                            conexion.connect();

                            input = new BufferedInputStream(url.openStream());
                            output = new FileOutputStream(fileName);
                            byte data[] = new byte[1024];
                            int total = 0;
                            int count;
                            mLenghtOfFile = conexion.getContentLength();
                            while ((count = input.read(data)) != -1) {
                                total += count;
                                if (mLenghtOfFile > 0)
                                    mPercent = ((long) total * 100) / mLenghtOfFile;
                                output.write(data, 0, count);
                            }
                            output.flush();
                            output.close();
                            input.close();
                            mPercent = 0;
                            mDownloadCache.updateStatusDownloadedSong(mCurrentDownloading.key);
                        } catch (Exception e) {
                            e.printStackTrace();
                            closeQuietly(output);
                            // The partial file is deleted so a later existence check does not
                            // mistake it for a finished download.
                            new File(fileName).delete();
                        } finally {
                            closeQuietly(input);
                            closeQuietly(output);
                            // FINISH is broadcast whether the download succeeded or failed.
                            Intent finish = new Intent("FINISH");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(finish);
                        }
                    }
                    else {
                        Intent finish = new Intent("FINISH");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(finish);
                    }
                    mDownloadPending.set(false);
                }
            }
        }
    }

    /**
     * Creates one shared instance on first use; later calls return that instance and ignore their
     * arguments.
     */
    public static DownloadService getInstance(NCTApplication application, Context context) {
        if (instance == null) {
            instance = new DownloadService(application, context);
        }
        return instance;
    }

    public static DownloadService instance;
    private DownloadCache mDownloadCache;
    private ArrayList<Song> mSongsQueue;
    private Thread mDecodeThread;
    private boolean mDone;
    private NCTApplication mApplication;
    private Context mContext;
    private final AtomicBoolean mDownloadPending = new AtomicBoolean(false);
    private Song mCurrentDownloading;
    private long mPercent;
    private int mLenghtOfFile;
    private static final String TAG = "DownloadService";

    /**
     * Only sets up the queue and the cache; the worker thread starts with the first addSong.
     */
    public DownloadService(NCTApplication application, Context context) {
        mContext = context;
        mApplication = application;
        mSongsQueue = new ArrayList<Song>();
        mDownloadCache = DownloadCache.getInstance(context);
    }

    /**
     * Closes the cache only; the worker thread keeps running until stop is called.
     */
    public void destroy() {
         mDownloadCache.close();
    }

    private void start() {
        if (mDecodeThread == null) {
            // Reset so that a service stopped earlier can run again.
            mDone = false;

            Thread th = new Thread(new WorkerThread());
            th.setName("musicdownload");
            mDecodeThread = th;

            th.start();
        }
    }

    /**
     * id is a position in the pending queue, not a song key, and a position out of range throws
     * from ArrayList.get. getSongs puts the current download at index 0, so its positions are one
     * higher while a song is downloading.
     */
    public void deleteSong(int id) {
        synchronized (mSongsQueue) {
            mDownloadCache.deleteSong(mSongsQueue.get(id).key);
            mSongsQueue.remove(id);
        }
    }

    public void stop() {
        synchronized(mSongsQueue) {
            // Set under the lock and followed by notifyAll so that a waiting worker wakes and sees
            // it.
            mDone = true;
            mSongsQueue.notifyAll();
        }

        if (mDecodeThread != null) {   
            try {
                // Blocks until the worker finishes its current song; mDecodeThread is cleared only
                // if the join completes, which lets a later addSong start a new worker.
                mDecodeThread.join();
                mDecodeThread = null;
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void addSong(Song song) {
        // A song added while no worker exists starts one first.
        if (mDecodeThread == null) {
            start();
        }

        synchronized(mSongsQueue) {
            mSongsQueue.add(song);
            if (!mDownloadPending.get()) {
                mSongsQueue.notifyAll();
            }
        }
    }

    /**
     * Returns null when nothing is queued or downloading; otherwise returns a copy with the
     * current song first, so current A and queue [B, C] give [A, B, C].
     */
    public ArrayList<Song> getSongs() {
         ArrayList<Song> temp = null;
         synchronized (mSongsQueue) {
             Song current = mCurrentDownloading;
             if (mSongsQueue.size() > 0) {
                 temp = new ArrayList<Song>(mSongsQueue);
                 if (current != null)
                     temp.add(0, current);
             }
             else if (current != null) {
                 temp = new ArrayList<Song>();
                 temp.add(current);
             }
         }

         return temp;
    }

    /**
     * A missing file gets a cache row with status 0 if none exists and is queued. A file that is
     * present gets a new row with status 1, or has its existing row marked downloaded, and is not
     * queued.
     */
    public synchronized void  downloadSong(Song song, String key) {
        if (song != null) {
            String path = Utils.getPath(song.streamURL);
            String fileName = Utils.convertPath(mContext, path);

            // check file existed on SDCard or not?
            if (! Utils.checkFileExistent(fileName)) {
                // check song existed in SQLite or not?
                if (! mDownloadCache.songExisted(song.key, key))
                    mDownloadCache.insertSongs(song.key, song.name, song.singer, key, path, 0);

                //download file
                addSong(song);
            }
            else {
                if (!mDownloadCache.songExisted(song.key, key)) {
                    mDownloadCache.insertSongs(song.key, song.name, song.singer, key, path, 1);
                }
                else {
                    mDownloadCache.updateStatusDownloadedSong(song.key);
                }
            }
        }
    }

    /**
     * Queues every song without checking the file system or the cache.
     */
    public synchronized void addSongsLater(ArrayList<Song> songs) {
        for (int i = 0; i < songs.size(); i++)
            addSong(songs.get(i));
    }

    public synchronized void addSongs(ArrayList<Song> songs) {
        if (songs == null)
            return;

        // With music type 1 only the first song is used, so the list must not be empty. Its cache
        // row takes the key "1" along with the application's current song key, name and singer,
        // and the song is queued only if its file is missing.
        if (mApplication.mMusicType == 1) {
            String path = Utils.getPath(songs.get(0).streamURL);
            String fileName = Utils.convertPath(mContext, path);

            if (!Utils.checkFileExistent(fileName)) {
                DebugLog.logError(TAG, "addSongs 1-song");
                mDownloadCache.insertSongs(mApplication.mCurrentSongKey, mApplication.mSong, mApplication.mSinger, "1", path, 0);
                addSong(songs.get(0));
            }
        }
        else {
            // Otherwise the songs belong to the playlist keyed by mApplication.mCurrentKey. That
            // playlist's row is created once, with the title "song - singer", before each song
            // goes through downloadSong.
            if ( !mDownloadCache.playlistExisted(mApplication.mCurrentKey) ) {
                mDownloadCache.insertPlaylist(mApplication.mCurrentKey,  mApplication.mCurrentImage, mApplication.mSong + " - " + mApplication.mSinger);
            }

            for (int i = 0; i < songs.size(); i++) {
                downloadSong(songs.get(i), mApplication.mCurrentKey);
            }
        }
    }
}
