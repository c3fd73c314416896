/*
 * Drives the grading window through its real controls and checks what the user would see: labels,
 * the verdict image, canvas pixels, the scene fill, the context menu and the saved PNG. Each test
 * gets a fresh window from open() and closes it in close(), while the JavaFX toolkit starts only
 * once. Every UI access goes through fx(), which runs the body on the FX thread and makes the test
 * thread wait for it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/* 採点アプリの各機能を、ユーザと同じ操作で確かめるテスト */
public class reportTest {

	private Stage stage;
	private Scene scene;
	/**
	 * Helpers index straight into this live child list, so adding or reordering nodes in the
	 * window shifts what label() and canvas() return.
	 */
	private List<Node> vbox;  //[テープ, lb0, グリッド, ボタン, lb6, lb7, lb8, lb9, キャンバス]

	@BeforeAll
	static void startToolkit() {
		// startup may run only once per JVM, which is why it sits in a static @BeforeAll method.
		Platform.startup(() -> {});
		// Without this, closing each test's only stage could shut the platform down before the
		// next test opens its window.
		Platform.setImplicitExit(false);
	}

	@BeforeEach
	void open() throws Exception {
		fx(() -> {
			stage = new Stage();
			new report().start(stage);
			scene = stage.getScene();
			vbox = ((VBox) ((BorderPane) scene.getRoot()).getCenter()).getChildren();
			return null;
		});
	}

	@AfterEach
	void close() throws Exception {
		fx(() -> { stage.close(); return null; });
	}

	@Test
	void startOpensTheWholeWindow() throws Exception {
		fx(() -> {
			assertTrue(stage.isShowing());
			assertEquals("高校お受験採点アプリ", stage.getTitle());
			assertEquals(5, scene.getRoot().lookupAll(".text-field").size());
			assertTrue(scene.lookup("#Button") instanceof Button);
			assertEquals(560, canvas().getWidth());
			assertEquals(310, canvas().getHeight());
			return null;
		});
	}

	@Test
	void gradingShowsTotalsBandAndGraph() throws Exception {
		grade("81", "100", "88", "73", "64");
		fx(() -> {
			assertEquals("あなたの５教科の合計は406点、５教科の平均点は81.2点です。", label(6));
			// The deviation value is not known in advance, so only its format is checked: an
			// optional minus sign and exactly one decimal digit.
			Matcher m = Pattern.compile("そして……あなたの成績の偏差値は(-?\\d+\\.\\d)です。").matcher(label(7));
			assertTrue(m.matches(), label(7));
			double hensa = Double.parseDouble(m.group(1));
			String[][] bands = {
				{"素晴らしい！難関校に合格できるでしょう。", "判定A:福岡若鷹高校", "hawks.png"},
				{"なかなか良いのではないでしょうか。もっと頑張れば良いとこ狙えるかもよ！", "判定A:埼玉獅子高校", "lions.png"},
				{"平凡ですねぇ。", "判定B:東京燕尾高校", "swallows.png"},
				{"もっともーっと頑張りましょう。", "判定C:広島鯉高校", "carp.gif"}};
			// The thresholds are strict: 60.0 gives row 1 and 50.0 gives row 2.
			String[] band = bands[hensa > 60 ? 0 : hensa > 50 ? 1 : hensa > 35 ? 2 : 3];
			assertEquals(band[0], label(8));
			assertTrue(label(9).startsWith(band[1]), label(9));
			assertTrue(((ImageView) ((Label) vbox.get(7)).getGraphic()).getImage().getUrl().endsWith(band[2]));
			// 国語のバーは x=50 から 81×3 の幅
			assertEquals(Color.GRAY, pixel(50 + 81 * 3 - 1, 57));
			assertEquals(Color.WHITE, pixel(50 + 81 * 3, 57));
			return null;
		});
	}

	@Test
	void badFieldLeavesWarningAndKeepsScores() throws Exception {
		grade("81", "", "88", "73", "64");
		fx(() -> { assertEquals("！！！きちんと入力しましょう！！！", label(6)); return null; });
		// 採点のあとで欄を消しても警告が出て、前の点数のままグラフを描き直す
		grade("81", "100", "88", "73", "64");
		// Firing the white item below forces a redraw. If the new 50 had been used, the bar would
		// end at x=199, so a grey pixel at x=292 proves the old 81 was kept.
		grade("50", "x", "88", "73", "64");
		fx(() -> {
			assertEquals("！！！きちんと入力しましょう！！！", label(6));
			colourItem("w").fire();
			assertEquals(Color.GRAY, pixel(50 + 81 * 3 - 1, 57));
			return null;
		});
	}

	@Test
	void colourMenuSwitchesTheme() throws Exception {
		grade("81", "100", "88", "73", "64");
		fx(() -> {
			colourItem("r").fire();
			assertEquals(Color.LIGHTPINK, scene.getFill());
			// x=60 lies inside the Japanese bar, so this pixel shows the bar colour for the
			// current theme.
			assertEquals(Color.TOMATO, pixel(60, 57));
			colourItem("w").fire();
			assertEquals(Color.WHITE, scene.getFill());
			assertEquals(Color.GRAY, pixel(60, 57));
			return null;
		});
	}

	@Test
	void rightClickShowsAndLeftClickHidesSaveMenu() throws Exception {
		fx(() -> {
			press(MouseButton.SECONDARY);
			assertNotNull(saveMenu());
			press(MouseButton.PRIMARY);
			assertNull(saveMenu());
			return null;
		});
	}

	@Test
	void saveItemWritesGraphPng() throws Exception {
		File file = new File("score.png");
		// Deleting the file first keeps a leftover file from passing the test. The path is
		// relative to the working directory.
		file.delete();
		try {
			fx(() -> {
				press(MouseButton.SECONDARY);
				saveMenu().getItems().stream().filter(i -> "save".equals(i.getId())).findFirst().get().fire();
				return null;
			});
			// By now fx() has returned, so the save handler has already finished on the FX thread.
			var png = ImageIO.read(file);
			assertEquals(560, png.getWidth());
			assertEquals(310, png.getHeight());
		} finally {
			file.delete();
		}
	}

//############################################################################################################################
//              補助メソッド
//############################################################################################################################

	private void grade(String... scores) throws Exception {
		fx(() -> {
			Object[] fields = scene.getRoot().lookupAll(".text-field").toArray();
			// Scores go to fields in the order lookupAll yields them, and fields beyond the given
			// scores keep their old text.
			for (int i = 0; i < scores.length; i++) ((TextField) fields[i]).setText(scores[i]);
			((Button) scene.lookup("#Button")).fire();
			return null;
		});
	}

	private String label(int i) {
		// The offset maps label number to list index, so label(6) reads index 4.
		return ((Label) vbox.get(i - 2)).getText();
	}

	private Canvas canvas() {
		return (Canvas) vbox.get(8);
	}

	private Color pixel(int x, int y) {
		// The snapshot renders what was drawn on the canvas so that single pixels can be read.
		return canvas().snapshot(null, null).getPixelReader().getColor(x, y);
	}

	private MenuItem colourItem(String id) {
		MenuBar mb = (MenuBar) ((BorderPane) scene.getRoot()).getTop();
		// Assumes the first menu holds the colour items. get() throws when no item has the id,
		// which fails the test.
		return mb.getMenus().get(0).getItems().stream().filter(i -> id.equals(i.getId())).findFirst().get();
	}

	private void press(MouseButton button) {
		// Only the secondary button sets popupTrigger, together with the matching button-down
		// flag.
		Event.fireEvent(canvas(), new MouseEvent(MouseEvent.MOUSE_PRESSED, 100, 100, 400, 400, button, 1,
				false, false, false, false, button == MouseButton.PRIMARY, false, button == MouseButton.SECONDARY,
				false, button == MouseButton.SECONDARY, false, null));
	}

	private ContextMenu saveMenu() {
		// Returns null when no context menu window is showing.
		return (ContextMenu) Window.getWindows().stream().filter(w -> w instanceof ContextMenu && w.isShowing()).findFirst().orElse(null);
	}

	/* FXスレッドで実行し、例外はそのまま投げ直す */
	private static <T> T fx(Callable<T> body) throws Exception {
		FutureTask<T> task = new FutureTask<>(body);
		Platform.runLater(task);
		try {
			// Blocks the test thread until the FX thread has run the body.
			return task.get();
		} catch (ExecutionException e) {
			// Assertion failures are Errors, so they are rethrown unchanged and JUnit reports the
			// real failure.
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}
}
