/*
 * Reads a firmware file, appends an XOR checksum byte, and splits the result into 240-byte blocks
 * of chunks of up to 20 bytes, stored as blocks[block][chunk]. parse runs this in an AsyncTask and
 * reports status 0 before starting, 1 on success, and -1 with the exception message on failure.
 * The task stores the layout and the chunk arrays only when the background work succeeds, so
 * getBlockInfo and the chunk getters are meant for use after status 1. A parse call made while a
 * task is running is ignored.
 */
package firmware;

import android.os.AsyncTask;

import com.evvitix.bluetoothsdk.common.AppLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

class FirmwareParser {
    private String filePath;
    private BlockInfo blockInfo;
    private byte[][][] blocks;

    public FirmwareParser(String filePath) {
        this.filePath = filePath;
    }

    public void setBlockInfo(BlockInfo blockInfo) {
        this.blockInfo = blockInfo;
    }

    public BlockInfo getBlockInfo() {
        return blockInfo;
    }

    /**
     * Maps a flat chunk index to its block and slot. With 12 chunks per block, chunk 25 is block
     * 2, slot 1.
     */
    public byte[] getChunkBytes(int chunkPosition) {
        int blockPosition = chunkPosition / blockInfo.chunksPerBlockCount;
        int _chunkPosition = chunkPosition % blockInfo.chunksPerBlockCount;
        return getBlockBytes(blockPosition, _chunkPosition);
    }

    public byte[] getBlockBytes(int blockPosition, int chunkPosition) {
        AppLog.log("WenBlockHandlerTAG", "getBlockBytes blockPosition = " + blockPosition + " , chunkPosition = " + chunkPosition);
        return blocks[blockPosition][chunkPosition];
    }

    public void setBlocks(byte[][][] blocks) {
        this.blocks = blocks;
    }


    /**
     * Set in onPreExecute and cleared in onPostExecute, both of which run on the main thread.
     */
    private boolean parsing;

    public void parse(ParseListener listener) {
        if (!parsing) {
            new ParseTask(listener).execute(filePath);
        }
    }

    public interface ParseListener {
        void onParseStatus(final int status, String msg);
    }

    private class ParseTask extends AsyncTask<String, Void, Boolean> {
        private ParseListener listener;

        public ParseTask(ParseListener listener) {
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            InputStream is = null;
            try {
                String filePath = params[0];
                int totalChunkCounter = 0;
                BlockInfo block = new BlockInfo();
                block.blockSize = 240;
                block.chunkSize = 20;
                // ceil(240 / 20) = 12 chunks per block.
                int chunksPerBlockCount = (int) Math.ceil((1.0 * block.blockSize) / block.chunkSize);
                block.chunksPerBlockCount = chunksPerBlockCount;
                is = new FileInputStream(filePath);
                // One byte beyond the length reported by available() is reserved for the checksum,
                // so a 500-byte file gives a countByteSize of 501.
                block.countByteSize = is.available() + 1;
                byte[] firmwaresBytes = new byte[block.countByteSize];
                //将文件读取到byte[]
                is.read(firmwaresBytes);
                // The XOR covers the whole buffer while its last byte is still zero, so it equals
                // the XOR of the file bytes. The result is then stored in that last byte.
                block.crc = computeChecksum(firmwaresBytes);
                firmwaresBytes[block.countByteSize - 1] = block.crc;
                // For 501 bytes this is ceil(501 / 240) = 3 blocks.
                int numberOfBlocks = (int) Math.ceil((1.0 * block.countByteSize) / block.blockSize);
                block.numberOfBlocks = numberOfBlocks;
                byte chunkBuffer[][][] = new byte[numberOfBlocks][][];
                int chunkStartPosition = 0;
                int chunkEndPosition = 0;
                for (int index = 0; index < numberOfBlocks; index++) {
                    int mCurrentBlockSize = block.blockSize;
                    int blockIndex = index + 1;
                    if (blockIndex == numberOfBlocks) {
                        // The final block holds the remainder, which is 501 % 240 = 21 bytes in
                        // the example.
                        mCurrentBlockSize = block.countByteSize % block.blockSize;
                        block.lastBlockSize = mCurrentBlockSize;
                    }
                    int currentBlockSize = 0;
                    int chunkIndex = 0;
                    // Every block gets a 12-slot array, so the shorter last block leaves its
                    // trailing slots null.
                    chunkBuffer[index] = new byte[chunksPerBlockCount][];
                    // Walks the block in 20-byte steps. currentBlockSize advances by the full
                    // chunk size even when the copied chunk is shorter.
                    while (currentBlockSize < mCurrentBlockSize) {
                        int currentChunkSize = block.chunkSize;
                        // Trims a chunk that would run past the end of the buffer. In the example
                        // the last block gets a 20-byte chunk at 480 and then a 1-byte chunk at
                        // 500, for 12 + 12 + 2 = 26 chunks in total.
                        if ((chunkStartPosition + block.chunkSize) > block.countByteSize) {
                            currentChunkSize = block.countByteSize - chunkStartPosition;
                        } else if ((currentBlockSize + block.chunkSize) > mCurrentBlockSize) {
                            currentChunkSize = block.countByteSize % block.chunkSize;
                        }
                        chunkEndPosition = chunkStartPosition + currentChunkSize;
                        byte[] currentChunk = Arrays.copyOfRange(firmwaresBytes, chunkStartPosition, chunkEndPosition);
                        totalChunkCounter++;
                        currentBlockSize += block.chunkSize;
                        chunkStartPosition = chunkEndPosition;
                        chunkBuffer[index][chunkIndex] = currentChunk;
                        chunkIndex++;
                    }
                }

                block.totalChunkCounter = totalChunkCounter;
                setBlockInfo(block);
                setBlocks(chunkBuffer);
                return true;
            } catch (Exception e) {
                AppLog.log("DeviceUpgradeManagerTAG", "ParseBlockTask Exception = " + e.getMessage());
                if (listener != null) {
                    listener.onParseStatus(-1, e.getMessage());
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }

        /**
         * XOR of all bytes; the int accumulator is truncated back to a byte.
         */
        private byte computeChecksum(byte[] chunk) {
            int buffer = 0;
            for (int i = 0; i < chunk.length; i++) {
                buffer ^= chunk[i];
            }
            return (byte) buffer;
        }

        @Override
        protected void onPreExecute() {
            parsing = true;
            if (listener != null)
                listener.onParseStatus(0, "is ready");
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Only success reaches the listener from here, and parsing is cleared in either case
            // so that a new parse can start.
            if (aBoolean) {
                if (listener != null)
                    listener.onParseStatus(1, "ok");
            }
            parsing = false;
        }
    }
}
