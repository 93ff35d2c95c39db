/*
 * A byte buffer with one cursor, m_nPos, shared by reads and writes, for bytes, 16- and 32-bit
 * integers and byte arrays. m_nSize is the furthest position ever written; reads stop there. When
 * a write would reach capacity, the array grows only for buffers made by createWithSize; buffers
 * made from data refuse the write and return 0. With m_bLittle false (the default), integers go
 * low byte first: writeShort(0x1234) stores 34 12, and setLittleEndian(true) stores 12 34.
 */
package com.galvilio.skiptv.libs.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 字节流
 */
public class ICAFStreamBuffer {
    public enum ICAFStreamBufferSeek {
        ICAF_STREAM_BUFFER_SEEK_BEGIN,
        ICAF_STREAM_BUFFER_SEEK_CUR,
        ICAF_STREAM_BUFFER_SEEK_END,
    }

    public static ICAFStreamBuffer createWithSize(Integer nSize)
    {
        ICAFStreamBuffer ret = new ICAFStreamBuffer();
        ret.initWithSize(nSize);
        return ret;
    }

    /**
     *
     * @param ppData  指定了数据
     */

    public static ICAFStreamBuffer createWithData(byte[] ppData)
    {
        ICAFStreamBuffer ret = new ICAFStreamBuffer();
        ret.initWithData(ppData);
        return ret;
    }

    private void innerInit() {
        m_nCapacity = 0;
        m_nPos = 0;
        m_bCanFree = false;
        m_nSize = 0;
        m_bLittle = false;

    }

    private void initWithSize(Integer nSize) {
        innerInit();
        //分配一段字节数组的
        m_bCanFree = true;
        m_nCapacity = nSize;
        m_pCur = new byte[m_nCapacity];
    }

    private void initWithData(final byte[] ppData) {
        innerInit();
        m_bCanFree = false;
        // Wrapped data counts as already written, so it can be read straight away from position 0.
        m_nSize = ppData.length;
        m_nCapacity = ppData.length;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(m_nSize);
        bos.write(ppData, 0, ppData.length);
        // toByteArray returns a fresh array, so later writes never touch the caller's array.
        m_pCur = bos.toByteArray();
        try {
            bos.close();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 調整字節順序，將低位在前高位在後，再將兩部分的位置反過來。
     */
    private int ConvertIntEndian(int num)
    {
        // This reverses all four bytes. For 0x12345678 the high half 0x1234 becomes 0x3412 and the
        // low half 0x5678 becomes 0x78560000 once shifted, so the result is 0x78563412. The mask
        // in ConvertShortEndian drops the sign bits that >> brings in.
        return ConvertShortEndian((0xFFFF0000 & num) >> 16) | ConvertShortEndian(0x0000FFFF & num) << 16;
    }
    /**
     * 將低位字節移到左邊，高位字節移到右邊
     */
    private int ConvertShortEndian(int num) {
        num = 0xFFFF & num;
        return ((0x00FF & num) << 8) | ((0xFF00 & num) >> 8);
    }

    /**
     * 判断当前是否到buff的结尾
     */
    public boolean isEOF()
    {
        return this.m_nPos >= this.m_nSize;
    }

    public int readByte()
    {
        if (isEOF())
        {
            // At the end this returns 0, the same as a stored zero byte, so callers must check
            // isEOF to tell them apart.
            return 0;
        }
        int ret = m_pCur[m_nPos];
        //右移動 1
        m_nPos++;
        return ret &0xFF;
    }

    public  int readShort()
    {
        if (m_nPos+2 > m_nSize) {
            return 0;
        }
        int ret = ((m_pCur[m_nPos]&0xFF)<<8) | ((m_pCur[m_nPos+1])&0xFF);
        if (!m_bLittle) {
            // In the default mode the bytes b0 b1 are read as b1<<8 | b0, matching what writeShort
            // stores.
            ret = ConvertShortEndian(ret);
        }
        m_nPos += 2;
        return ret & 0xFFFF;
    }

    public int readInt()
    {
        if (m_nPos+4 > m_nSize)
            return 0;

        //字节大端模式，高位在前，低位在后
        long ret = ((m_pCur[m_nPos]&0xFF) << 24)
                | (((m_pCur[m_nPos+1])&0xFF) << 16)
                | (((m_pCur[m_nPos+2])&0xFF) << 8)
                | ((m_pCur[m_nPos+3])&0xFF);

        if (!m_bLittle) {
            // This undoes writeInt's reversal, so writing and reading in the same mode round-trips
            // the value.
            ret = ConvertIntEndian((int)ret);
        }
        m_nPos += 4;
        return (int)ret;
    }


    public byte[] read(Integer nSizeToRead) {
        //得到要读的数据
        int nRead = m_nSize - m_nPos;
        // A short read returns only the bytes left. Null means nothing is left, or nSizeToRead is
        // 0 or less.
        if (nRead > nSizeToRead) {
            nRead = nSizeToRead;
        }
        if (nRead <= 0) {
            return null;
        }
        byte[] ret = new byte[nRead];
        System.arraycopy(m_pCur, m_nPos, ret, 0, nRead);
        m_nPos += nRead;
        return ret;
    }

    /**
     * 写一个字节
     */
    public int writeByte(byte val) {
        // The >= test also counts a write that would end exactly at capacity, so the last slot is
        // never filled without growing first. 128 bytes is enough headroom for any of the
        // single-value writes.
        if (m_nPos + 1 >= m_nCapacity) {
            if (m_bCanFree && resize(128)) {

            }
            else {
                return 0;
            }
        }

        //赋值给容器内的字节流
        m_pCur[m_nPos] = val;
        m_nPos += 1;
        //重新记录字节流的大小
        RecordSize();
        return 1;
    }

    /**
     * 写2个字节
     */
    public int writeShort(short val) {
        if (m_nPos + 2 >= m_nCapacity) {
            if (m_bCanFree && resize(128)) {

            }
            else {
                return 0;
            }
        }
        //清除高位的差值，保留低位两个字节
        int t = 0xFFFF & val;
        if (!m_bLittle) {
            // val's sign bits do not matter, because ConvertShortEndian masks it to 16 bits.
            t = ConvertShortEndian(val);
        }
        //第一个字节写高位的字节
        m_pCur[m_nPos] = (byte)((0xFF00&t)>>8);
        //第二个字节写低位字节
        m_pCur[m_nPos+1] = (byte)(t&0xFF);
        //位置后移两个字节
        m_nPos += 2;
        RecordSize();
        //两个字节
        return 2;
    }

    /**
     * 写4个字节
     */
    public int writeInt(int val)
    {
        if (m_nPos + 4 >= m_nCapacity) {
            if (m_bCanFree && resize(128)) {

            }
            else {
                return 0;
            }
        }

        if (!m_bLittle)
        {
            val = ConvertIntEndian(val);
        }

        //第一个字节写高位的字节
        m_pCur[m_nPos] = (byte)((0xFF000000&val)>>24);
        //第二个字节写字节
        m_pCur[m_nPos+1] = (byte)((0xFF0000&val)>>16);
        //第三个字节
        m_pCur[m_nPos+2] = (byte)((0xFF00&val)>>8);
        //第四个字节
        m_pCur[m_nPos+3] = (byte)(0x00FF&val);
        //位置后移4个字节
        m_nPos += 4;
        //记录字节流的大小
        RecordSize();
        //4个字节
        return 4;
    }

    /**
     * 写字节数组
     */
    public int writeData(byte[] pData) {
        //赋值
        int size = pData.length;
        // A growable buffer grows by at least size here, so the array copy below fits. An empty
        // array still goes through resize and then returns 0.
        if (size <= 0 || m_nPos + size >= m_nCapacity) {
            if (m_bCanFree) {
                if (!resize(size)) {
                    return 0;
                }
            }
            else
            {
                return 0;
            }
        }

        System.arraycopy(pData, 0, m_pCur, m_nPos, size);

        //当前的位置，增加size
        m_nPos += size;
        //修改当前对象内容的大小
        RecordSize();
        return size;
    }

    /**
     * 跳过N个字节
     */
    public void skip(int nSize) {
        // skip and seek do not clamp the position. Past m_nSize, reads return 0 or null, and a
        // later write lifts m_nSize over the skipped bytes.
        m_nPos += nSize;
    }

    public int getPosition()
    {
        return m_nPos;
    }

    public int getCapacity() {
        return m_nCapacity;
    }

    public int getSize() {
        return m_nSize;
    }

    public int seek(final ICAFStreamBufferSeek enSeek, int nOffset)
    {
        int nPos = 0;
        switch (enSeek) {
            case ICAF_STREAM_BUFFER_SEEK_BEGIN:
            {
                nPos = 0;
                m_nPos = nPos + nOffset;
            }
            break;
            case ICAF_STREAM_BUFFER_SEEK_CUR:
            {
                nPos = m_nPos;
                m_nPos = nPos + nOffset;
            }
            break;
            case ICAF_STREAM_BUFFER_SEEK_END:
            {
                nPos = m_nSize;
                m_nPos = nPos + nOffset;
            }
            break;
        }

        return m_nPos;
    }

    public void close()
    {
        // m_pCur is set to null whatever m_bCanFree is, so the buffer cannot be used again after
        // close.
        clear();
        if (m_bCanFree) {
            m_pCur = null;
        }

        m_nPos = 0;
        m_pCur = null;
        m_nCapacity = 0;
        m_nSize = 0;
    }

    public void clear()
    {
        // The array and capacity are kept, so later writes overwrite the old bytes from the start.
        m_nPos = m_nSize = 0;
    }

    public byte[] getBuffer()
    {
        return getBuffer(0,m_nSize);
    }

    public byte[] getBuffer(int nPos, int nSize)
    {
        // The result is a copy of the range, and it is null if the range runs past the written
        // size.
        if (nPos + nSize > m_nSize) {
            return null;
        }
        byte[] ret = new byte[nSize];
        System.arraycopy(m_pCur,nPos,ret,0,nSize);
        return ret;
    }

    public void rewind()
    {
        m_nPos = 0;
    }


    public void setLittleEndian(boolean bLittle) {
        this.m_bLittle = bLittle;
    }
    public boolean issLittleEndian() {
        return m_bLittle;
    }


    private boolean resize(int incrementSize)
    {
        int capacity = m_nCapacity + incrementSize;
        // (old + increment) rounded up to a multiple of 4, then doubled. Example: capacity 16 with
        // increment 128 gives 144 / 4 * 8 = 288. Only the first m_nSize bytes are carried over.
        capacity = (capacity + 3) / 4 * 8;
        byte[] pNew = new byte[capacity];
        System.arraycopy(m_pCur, 0, pNew, 0, m_nSize);
        m_nCapacity = capacity;
        m_pCur = pNew;


        return true;
    }

    private void RecordSize()
    {
        if (m_nPos > m_nSize)
        {
            // Rewinding and then writing less data does not shrink m_nSize; only clear resets it.
            m_nSize = m_nPos;
        }
    }

    private Integer m_nPos; //当前的位置
    private byte[] m_pCur; // 缓冲字节
    private Integer m_nCapacity;//缓存容量
    private Integer m_nSize;//缓存大小
    private boolean m_bCanFree;//写
    private boolean m_bLittle;//大小字节

    };
