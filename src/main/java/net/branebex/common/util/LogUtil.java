package net.branebex.common.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.branebex.common.base.app.BaseApp;

/**
 * 日志: 配置由builder()生成配置文字, 再交给init(config)
 */
public class LogUtil {
    private static final int V = 1;
    private static final int D = 2;
    private static final int I = 3;
    private static final int W = 4;
    private static final int E = 5;

    private static Builder config = new Builder();

    public static Builder builder() {
        return new Builder();
    }

    /**
     * @param config Builder.toString()得到的配置
     */
    public static void init(String config) {
        LogUtil.config = Builder.parse(config);
    }

    public static void trace(Object msg) {
        print(V, null, msg);
    }

    public static void log(Object msg) {
        print(D, null, msg);
    }

    public static void log(String tag, Object msg) {
        print(D, tag, msg);
    }

    public static void logMessage(Object msg) {
        log(msg);
    }

    public static void logWithTag(String tag, Object msg) {
        log(tag, msg);
    }

    public static void d(String tag, Object msg) {
        print(D, tag, msg);
    }

    public static void debug(String tag, Object msg) {
        print(D, tag, msg);
    }

    public static void i(String tag, Object msg) {
        print(I, tag, msg);
    }

    public static void info(String tag, Object msg) {
        print(I, tag, msg);
    }

    public static void e(Object msg) {
        print(E, null, msg);
    }

    public static void e(String tag, Object msg) {
        print(E, tag, msg);
    }

    /**
     * tag和subTag连在一起作为tag
     */
    public static void e(String tag, String subTag, Object msg) {
        print(E, tag + "-" + subTag, msg);
    }

    /**
     * 打印线程名和id
     */
    public static void logThread(Thread thread) {
        print(D, null, "Thread: " + thread.getName() + "(" + thread.getId() + ")");
    }

    private static void print(int level, String tag, Object msg) {
        if (level < config.level) {
            return;
        }
        String fullTag = tag == null ? config.tag : config.tag + "-" + tag;
        StringBuilder text = new StringBuilder();
        if (config.showThread) {
            text.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        if (config.showStack) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            // 0: print 1: LogUtil的公开方法 2: 调用方(别名方法再多一层)
            for (int i = 2; i < stack.length; i++) {
                if (!stack[i].getClassName().equals(LogUtil.class.getName())) {
                    text.append(stack[i].toString()).append('\n');
                    break;
                }
            }
        }
        text.append(String.valueOf(msg));
        String body = config.border ? "┌────────\n" + text + "\n└────────" : text.toString();
        if (config.console) {
            Log.println(toPriority(level), fullTag, body);
        }
        if (config.saveLog && config.writeToFile) {
            writeToFile(level, fullTag, body);
        }
    }

    private static int toPriority(int level) {
        switch (level) {
            case V:
                return Log.VERBOSE;
            case D:
                return Log.DEBUG;
            case I:
                return Log.INFO;
            case W:
                return Log.WARN;
            default:
                return Log.ERROR;
        }
    }

    /**
     * 按日期写文件, 超过maxSize(MB)时轮换, 最多保留maxCount个旧文件
     */
    private static synchronized void writeToFile(int level, String tag, String body) {
        File dir = config.path.isEmpty() ? new File(BaseApp.getInstance().getFilesDir(), "log") : new File(config.path);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        File file = new File(dir, config.filePrefix + day + ".log");
        if (file.length() > config.maxSize * 1024L * 1024L) {
            for (int i = config.maxCount - 1; i >= 1; i--) {
                File older = new File(dir, file.getName() + "." + i);
                if (older.exists()) {
                    older.renameTo(new File(dir, file.getName() + "." + (i + 1)));
                }
            }
            new File(dir, file.getName() + "." + config.maxCount).delete();
            if (config.maxCount > 0) {
                file.renameTo(new File(dir, file.getName() + ".1"));
            } else {
                file.delete();
            }
        }
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + "VDIWE".charAt(level - 1) + "/" + tag + ": " + body + "\n");
        } catch (IOException e) {
            Log.e(config.tag, "write log failed", e);
        }
    }

    public static class Builder {
        private boolean showThread;
        private boolean showStack;
        private String tag = "LogUtil";
        private boolean border;
        private boolean saveLog;
        private String path = "";
        private String filePrefix = "";
        private boolean writeToFile;
        private boolean console = true;
        private int maxSize = 2;
        private int maxCount = 2;
        private int level = V;

        public Builder setShowThread(boolean showThread) {
            this.showThread = showThread;
            return this;
        }

        public Builder setShowStack(boolean showStack) {
            this.showStack = showStack;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setBorder(boolean border) {
            this.border = border;
            return this;
        }

        public Builder setSaveLog(boolean saveLog) {
            this.saveLog = saveLog;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setFilePrefix(String filePrefix) {
            this.filePrefix = filePrefix;
            return this;
        }

        public Builder setWriteToFile(boolean writeToFile) {
            this.writeToFile = writeToFile;
            return this;
        }

        public Builder setConsole(boolean console) {
            this.console = console;
            return this;
        }

        /**
         * @param maxSize 单个日志文件的大小上限(MB)
         */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * @param level 最低输出级别 1:V 2:D 3:I 4:W 5:E
         */
        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        /**
         * 每行一项 key=value
         */
        @Override
        public String toString() {
            return "showThread=" + showThread + "\n"
                    + "showStack=" + showStack + "\n"
                    + "tag=" + tag + "\n"
                    + "border=" + border + "\n"
                    + "saveLog=" + saveLog + "\n"
                    + "path=" + path + "\n"
                    + "filePrefix=" + filePrefix + "\n"
                    + "writeToFile=" + writeToFile + "\n"
                    + "console=" + console + "\n"
                    + "maxSize=" + maxSize + "\n"
                    + "maxCount=" + maxCount + "\n"
                    + "level=" + level;
        }

        static Builder parse(String config) {
            Builder builder = new Builder();
            if (config == null) {
                return builder;
            }
            for (String line : config.split("\n")) {
                int index = line.indexOf('=');
                if (index < 0) {
                    continue;
                }
                String key = line.substring(0, index);
                String value = line.substring(index + 1);
                switch (key) {
                    case "showThread":
                        builder.showThread = Boolean.parseBoolean(value);
                        break;
                    case "showStack":
                        builder.showStack = Boolean.parseBoolean(value);
                        break;
                    case "tag":
                        builder.tag = value;
                        break;
                    case "border":
                        builder.border = Boolean.parseBoolean(value);
                        break;
                    case "saveLog":
                        builder.saveLog = Boolean.parseBoolean(value);
                        break;
                    case "path":
                        builder.path = value;
                        break;
                    case "filePrefix":
                        builder.filePrefix = value;
                        break;
                    case "writeToFile":
                        builder.writeToFile = Boolean.parseBoolean(value);
                        break;
                    case "console":
                        builder.console = Boolean.parseBoolean(value);
                        break;
                    case "maxSize":
                        builder.maxSize = Integer.parseInt(value);
                        break;
                    case "maxCount":
                        builder.maxCount = Integer.parseInt(value);
                        break;
                    case "level":
                        builder.level = Integer.parseInt(value);
                        break;
                    default:
                        break;
                }
            }
            return builder;
        }
    }
}
