/*
 * MIDlet entry point: the constructor stores the running instance in a static field, startApp
 * shows a new PhoneAreaForm, and quitApp uses that field to end the program, so quitApp needs the
 * constructor to have run.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 手机归属地查询程序
 */
public class SIMSearch extends MIDlet {

    /**
     * 正在运行的程序
     */
    static SIMSearch instance;

    public SIMSearch() {
        instance = this;
    }

    /**
     * 启动时显示查询窗口
     */
    protected void startApp() {
        // A new form is built on every startApp call.
        Display.getDisplay(this).setCurrent(new PhoneAreaForm());
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * 退出程序
     */
    public static void quitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
