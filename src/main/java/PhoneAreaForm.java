/*
 * Shows a form whose single text item starts with a fixed info text and later shows lookup
 * results. The screen command opens a phone-number text box, which is built on first use and then
 * reused. The exit command calls SIMSearch.quitApp. On the text box, OK (or a command labelled 查找)
 * builds a PhoneNumberInfo from the typed digits and runs checkNumber. The form's item then shows
 * either the province, city and area code lines or the returned message. Cancel restores the info
 * text, and every command on the text box returns the display to the form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * 查询手机号所属地区的窗口
 */
public class PhoneAreaForm extends Form implements CommandListener {

    /**
     * Written both by this form and by the text box's handler through PhoneAreaForm.this.
     */
    StringItem resultItem;
    /**
     * Shown when the form opens, and shown again whenever the text box is cancelled.
     */
    String infoText = "【版本】2.0\n【发布】2004-5-1\n【作者】张三\n【邮箱】author@mail.example";
    private TextBox queryBox;
    
    /**
     * 表单构造函数
     */
    public PhoneAreaForm() {
        super("手机归属地查询");
        resultItem = new StringItem("", infoText);
        setCommandListener(this);
        addCommand(new Command("输入", Command.SCREEN, 0));
        addCommand(new Command("退出", Command.EXIT, 3));
        append(resultItem);
    }
    /**
     * 处理命令动作
     * @param c 命令
     * @param d 触发命令的界面
     */
    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.EXIT) {
            SIMSearch.quitApp();
        } else {
            // Built once and kept, so digits typed earlier are still there when the box is
            // reopened.
            if (queryBox == null) {
	            // Starts with "13" and allows at most 11 characters, matching the prefix and
	            // length that checkNumber tests.
	            queryBox = new TextBox("请输号码前7位", "13", 11, TextField.PHONENUMBER) {

                    {
                        // The instance initializer makes the box its own listener target; the
                        // anonymous listener only forwards to handleCommand.
                        this.setCommandListener(new CommandListener() {
                            public void commandAction(Command c, Displayable d) {
                                handleCommand(c, d);
                            }
                        });
                        addCommand(new Command("确定", Command.OK, 0));
		                addCommand(new Command("取消", Command.CANCEL, 1));
                    }

                    public void handleCommand(Command c, Displayable d) {
                        // Either test starts a lookup, so OK and any command labelled 查找 behave
                        // the same.
                        if (c.getCommandType() == Command.OK || c.getLabel().equals("查找")) {
                            PhoneNumberInfo info = new PhoneNumberInfo(queryBox.getString());
                            // A result of 0 means the province, city and areaCode fields have been
                            // filled; any other result leaves the reason in message.
                            if (info.checkNumber() == 0) {
                                String msg = "号码：" + info.number + "\n省份：" +
                                        info.province + "\n城市：" + info.city + "\n区号：" + info.areaCode;
                                PhoneAreaForm.this.resultItem.setText(msg);
                            } else {
                                PhoneAreaForm.this.resultItem.setText(info.message);
                            }
                        } else if (c.getCommandType() == Command.CANCEL) {
                            PhoneAreaForm.this.resultItem.setText(infoText);
                        }
                        // Runs for every command, so even a command that matches neither branch
                        // returns to the form.
                        Display.getDisplay(SIMSearch.instance).setCurrent(PhoneAreaForm.this);
                    }
		        };
            }
            Display.getDisplay(SIMSearch.instance).setCurrent(queryBox);
        }
    }
}
