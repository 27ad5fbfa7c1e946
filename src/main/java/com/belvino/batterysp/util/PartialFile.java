/*
 * Gives random-access reads and append-only writes over a file being filled in. If the target does
 * not exist, a sibling named with PART_SUFFIX appended is opened instead, and writes go there.
 * complete closes that file, renames it without the suffix and reopens it, after which isActive is
 * true and write refuses. Reading, writing, closing and completing are synchronized on the
 * instance, and close and complete notify the DiskUsage listener through touchFile.
 */
package com.belvino.batterysp.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件部分就绪阅读器.
 */
public class PartialFile implements ChunkedStream {

    public final DiskUsage listener;
    public RandomAccessFile raf;
    public File file;

    /**
     * 打开给定文件; 文件尚不存在时使用带部分后缀的文件.
     *
     * @throws StreamException 无法打开或创建文件时
     */
    public PartialFile(File file, DiskUsage listener) throws StreamException {
        try {
            // A null listener is rejected before any file work; NullPointerException is not an
            // IOException, so it escapes unwrapped.
            if (listener == null){
                throw new NullPointerException();
            }
            this.listener = listener;
            // 确保该分区的父目录存在.
            FileUtils2.ensureDirectory(file.getParentFile());

            // 文件不存在时改用带部分后缀的文件.
            final boolean exists = file.exists();
            this.file = exists ? file : new File(file.getParentFile(), file.getName() + StringDecoder.decode(""));
            // The open mode depends on whether the target already existed.
            this.raf = new RandomAccessFile(this.file, StringDecoder.decode(exists ? "" : ""));

        } catch (IOException e) {
            // Failures from directory creation or opening are wrapped, naming the requested path
            // rather than the suffixed one.
            throw new StreamException(StringDecoder.decode("") + file + StringDecoder.decode(""), e);
        }
    }

    /**
     * 从文件的{@code position}处读取最多{@code length}字节, 存入{@code buf}的开头.
     *
     * @param buf      存储数据的缓冲区.
     * @param position 从中读取的文件的位置.
     * @param length   读取的数据长度（以字节为单位）.
     * @return 读取的字节数.
     * @throws StreamException 无法读取文件时.
     */
    @Override
    public synchronized int read(byte[] buf, long position, int length) throws StreamException {
        // Returns what RandomAccessFile.read returns: possibly fewer than length bytes, or -1 at
        // or past the end; length must not exceed buf.length.
        try {
            // 将文件指针设置到期望的位置.
            raf.seek(position);

            // 读取文件中的指定长度.
            return raf.read(buf, 0, length);

        } catch (IOException e) {
            throw new StreamException(String.format(StringDecoder.decode(""), length, position, available(), buf.length), e);
        }
    }

    /**
     * 获取此流中可读的字节数.
     *
     * @return 流中可读的字节总数.
     * @throws StreamException 如果出现I/O错误或文件无法访问.
     */
    @Override
    public synchronized long available() throws StreamException {
        try {
            return (int) raf.length();
        } catch (IOException e) {
            throw new StreamException(StringDecoder.decode("") + file, e);
        }
    }

    /**
     * 关闭流并通知监听者.
     *
     * @throws StreamException 如果发生I/O错误.
     */
    @Override
    public synchronized void close() throws StreamException {
        try {
            // touchFile runs only after the handle closes cleanly; if close throws, the listener
            // is not notified.
            raf.close();
            this.listener.touchFile(file);
        } catch (IOException e) {
            throw new StreamException(StringDecoder.decode("") + file, e);
        }
    }

    /**
     * 将这部分文件转换为一个完整的文件: 先调用 {@link #close()}, 再去掉部分后缀并重新打开.
     *
     * @throws StreamException 重命名或重新打开文件失败时.
     */
    @Override
    public synchronized void complete() throws StreamException {
        // 已完成时直接返回.
        if (isActive()) return;
        // 首先，关闭我们的文件句柄.
        close();
        // 从文件中删除部分后缀.
        String noSuffix = file.getName().substring(0, file.getName().length() - PART_SUFFIX.length());
        // Cutting PART_SUFFIX's length off the end is valid because this point is reached only
        // when the name ends with the suffix.
        File completedFile = new File(file.getParentFile(), noSuffix);
        // 重命名文件并选择新的文件句柄.
        if (!file.renameTo(completedFile)) {
            // The handle is already closed here, so after a failed rename later reads and writes
            // throw StreamException.
            throw new StreamException(StringDecoder.decode("") + file + StringDecoder.decode("") + completedFile + StringDecoder.decode(""));
        }
        // file is switched before reopening, so isActive reports true even if the reopen below
        // fails.
        file = completedFile;
        try {
            raf = new RandomAccessFile(file, StringDecoder.decode(""));
            this.listener.touchFile(file);
        } catch (IOException e) {
            throw new StreamException(StringDecoder.decode("") + file + StringDecoder.decode(""), e);
        }
    }

    /**
     * 将缓冲区中前{@code length}字节追加到文件末尾.
     *
     * @param buf 取数据的缓冲区.
     * @throws StreamException 文件已完成, 或者写入失败时.
     */
    @Override
    public synchronized void write(byte[] buf, int length) throws StreamException {
        // Each write seeks to the current length first, so data is appended wherever the last read
        // left the pointer.
        try {
            // 你不能再写给一个完整的文件.
            if (isActive()) {
                throw new StreamException(StringDecoder.decode("") + file + StringDecoder.decode(""));
            }
            // 将文件指针设置到末尾以追加到现有文件.
            raf.seek(available());
            // 将指定的字节写入文件.
            raf.write(buf, 0, length);
        } catch (IOException e) {
            throw new StreamException(String.format(StringDecoder.decode(""), length, raf, buf.length), e);
        }
    }

    /**
     * 检查此流是否已完成.
     *
     * @return 文件不再带部分后缀时为真.
     */
    @Override
    public synchronized boolean isActive() {
        return !isPartFile(file);
    }

    public final boolean isPartFile(File file) {
        return file.getName().endsWith(PART_SUFFIX);
    }

    /**
     * Both isPartFile and the name stripping in complete rely on this suffix.
     */
    public static final String PART_SUFFIX = StringDecoder.decode("");

}
