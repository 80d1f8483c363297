/*
 * Runs the program end to end in a headless MicroEmulator. start launches the MIDlet and waits for
 * its first Form. press finds a soft-key command by label on the current screen and fires it, then
 * waitFor polls until the expected screen type appears. query chains the input box and OK key, and
 * text reads the form's first StringItem. The tests cover the start text, reuse of the input box,
 * lookup results, cancel and exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * 在无窗口的 MicroEmulator 中运行程序，按软键并读取屏幕。
 */
public class SIMSearchTest {

    static final String INFO = "【版本】2.0\n【发布】2004-5-1\n【作者】张三\n【邮箱】author@mail.example";

    SIMSearch midlet;
    Form form;

    @Before
    public void start() throws InterruptedException {
        // The system class loader is requested so that SIMSearch.instance read next is the field
        // set by the emulated MIDlet.
        Headless.main(new String[] {"--appclassloader", "system", "SIMSearch"});
        midlet = SIMSearch.instance;
        form = (Form) waitFor(Form.class);
    }

    DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** 等待屏幕换成指定类型（至多5秒）后返回它。 */
    Displayable waitFor(Class type) throws InterruptedException {
        // Polls every 50 ms up to 100 times, about 5 seconds, because the screen may change after
        // the command call returns.
        for (int i = 0; i < 100 && !type.isInstance(Display.getDisplay(midlet).getCurrent()); i++) {
            Thread.sleep(50);
        }
        Displayable d = Display.getDisplay(midlet).getCurrent();
        // Fails with the actual screen in the message if the expected type never appears.
        assertTrue("screen " + d, type.isInstance(d));
        return d;
    }

    /** 在当前屏幕上按下标签为 label 的命令，返回随后的屏幕。 */
    Displayable press(String label, Class next) throws InterruptedException {
        Displayable d = Display.getDisplay(midlet).getCurrent();
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((CommandUI) commands.elementAt(i)).getCommand();
            if (c.getLabel().equals(label)) {
                // Sends the command through the display with the current screen, as a key press
                // would; a null next skips waiting, as exit leaves no screen.
                display().commandAction(c, d);
                return next == null ? null : waitFor(next);
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    /** 在号码框中输入 number 并确定，返回表单上显示的文字。 */
    String query(String number) throws InterruptedException {
        ((TextBox) press("输入", TextBox.class)).setString(number);
        return text((Form) press("确定", Form.class));
    }

    static String text(Form form) {
        return ((StringItem) form.get(0)).getText();
    }

    @Test
    public void startShowsFormWithInfoText() throws Exception {
        assertEquals("手机归属地查询", form.getTitle());
        assertEquals(INFO, text(form));
    }

    @Test
    public void inputOpensBoxAndReusesLastText() throws Exception {
        TextBox box = (TextBox) press("输入", TextBox.class);
        // The box starts with the prefix 13 and holds at most 11 characters.
        assertEquals("13", box.getString());
        assertEquals(11, box.getMaxSize());
        box.setString("13912");
        press("确定", Form.class);
        // The same TextBox instance comes back, still holding the last typed text.
        assertSame(box, press("输入", TextBox.class));
        assertEquals("13912", box.getString());
    }

    @Test
    public void okWithTooFewDigitsShowsMessage() throws Exception {
        assertEquals("号码位数太少", query("139123"));
    }

    @Test
    public void okWithNumberShowsRegion() throws Exception {
        // Each field sits on its own line, with the padding spaces kept from the lookup data.
        assertEquals("号码：1390000\n省份：北京 \n城市：北京  \n区号：010", query("1390000"));
    }

    @Test
    public void cancelPutsInfoTextBack() throws Exception {
        // A query first replaces the info text, so cancel must be shown to restore it.
        query("13");
        press("输入", TextBox.class);
        assertEquals(INFO, text((Form) press("取消", Form.class)));
    }

    @Test
    public void exitEndsMidlet() throws Exception {
        assertNotNull(MIDletBridge.getMIDletContext(midlet));
        press("退出", null);
        // A null context shows the MIDlet was destroyed.
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
