/*
 * Describes how a firmware image is split for transfer: total bytes including an appended checksum
 * byte, block and chunk sizes and counts, the final block's size and the XOR checksum, with a
 * one-line dump for logs.
 */
package firmware;

class BlockInfo {

    public int countByteSize;//固件所占字节数
    public int blockSize;// 每个数据包块的字节数
    public int chunkSize;//每个数据包的字节数
    public int numberOfBlocks;//数据包块总个数
    public int totalChunkCounter;// 数据包总个数
    public int lastBlockSize;//最后一个数据包块的字节数
    /**
     * Equals ceil(blockSize / chunkSize), which is 12 for the parser's 240 and 20.
     */
    public int chunksPerBlockCount;
    public byte crc;

    @Override
    public String toString() {
        return "countByteSize = " + countByteSize
                + " , blockSize = " + blockSize
                + " , chunkSize = " + chunkSize
                + " , numberOfBlocks = " + numberOfBlocks
                + " , totalChunkCounter = " + totalChunkCounter
                + " , lastBlockSize = " + lastBlockSize
                + " , chunksPerBlockCount = " + chunksPerBlockCount
                + " , crc = " + String.format("%#10x", crc);
    }
}
