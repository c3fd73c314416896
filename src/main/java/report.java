/*
 * Runs a JavaFX window where the user types five subject scores and presses a button. The scores
 * are totalled, compared against randomly generated peers and turned into a deviation score with a
 * verdict, then shown as a bar chart. start builds every control and registers four inner
 * handlers. The scoring handler fills the shared score, scorehei and people arrays, and drawCanvas
 * reads those arrays plus the colors clr1 and clr2 to repaint the chart. The color menu handler
 * rewrites clr1, clr2 and the surrounding colors and then calls drawCanvas again, so a theme
 * change keeps the last results. Right-clicking the canvas opens a menu whose single item writes
 * the canvas to a PNG file.
 */
import java.io.File;
import java.math.BigDecimal;

import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

public class report extends Application{
	
	private MenuBar mb;  //メニューバー
	private Menu m1;     //色の変更メニュー

	private Label[] lb;	  //表示するラベルを扱う配列
	private TextField[] tf;  //入力を受け取る配列
	
	private Scene scene;  //シーン
	
	private GraphicsContext gc;  //グラフ描画のフィールド
	private Canvas cv;           //グラフ描画のキャンバス
		
	/**
	 * clr1 fills the user's bars and its legend swatch, clr2 the average bars and theirs.
	 */
	private Color clr1, clr2;  //これらの値が描画処理で用いられる
		
	/**
	 * The user's five subject scores in the order of tf and the grid labels (国語, 数学, 理科, 社会, 英語);
	 * drawCanvas draws each as a bar three pixels wide per point.
	 */
	private int[] score = new int[5];
	/**
	 * Randomly generated per-subject averages, one per entry of score; filled on the first valid
	 * scoring and kept for the rest of the run.
	 */
	private int[] scorehei = new int[5];
	/**
	 * Five-subject totals: index 0 is the user's, indices 1 to 9 are random peers generated once;
	 * the average and standard deviation are taken over all ten.
	 */
	private int[] people = new int[10];
		
	private ContextMenu save;  //保存用のコンテキストメニュー
	
	/**
	 * Background pictures for the canvas; only img[0] is redrawn by drawCanvas.
	 */
	private Image[] img;
	/**
	 * One picture per verdict tier in the scoring handler, from the highest tier at index 0 to the
	 * lowest at index 3.
	 */
	private ImageView[] logo;
		
	/**
	 * Builds the whole scene graph in one pass; the canvas, labels, menu bar and scene go into
	 * fields because the handlers change them later. Image paths without a URL scheme are looked
	 * up on the classpath.
	 */
	@Override
	public void start(Stage stage)throws Exception{

//############################################################################################################################		
//              アイコンの準備	
//############################################################################################################################		
		
		ImageView iconLabel = new ImageView("pencil.png");
		ImageView iconButton = new ImageView("test.png");
		ImageView iconSave = new ImageView("save.jpg");
		ImageView iconTape = new ImageView("tape.png");
		
		logo = new ImageView[4];
		logo[0] = new ImageView("hawks.png");
		logo[1] = new ImageView("lions.png");
		logo[2] = new ImageView("swallows.png");
		logo[3] = new ImageView("carp.gif");
		
		img = new Image[2];
		img[0] = new Image("hana1.png");
		img[1] = new Image("hana2.png");
		
//############################################################################################################################		
//              色のフィールド準備	
//############################################################################################################################	
		
		for(int i=0;i<score.length;i++) score[i]=0;
		for(int i=0;i<scorehei.length;i++) scorehei[i]=0;
		for(int i=0;i<people.length;i++) people[i]=0;
		
		// These starting colors match the white branch of the color handler, so preselecting white
		// below needs no handler run.
		clr1 = Color.GRAY;
		clr2 = Color.LIGHTGRAY;
		
//############################################################################################################################		
//              メニューバー	
//############################################################################################################################	
	
		mb = new MenuBar();

		// Same menu bar color as the white branch of the color handler.
		mb.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY,null,null)));

		m1 = new Menu("色の変更");
        
        //色を変えるときのメニュー
		RadioMenuItem item1_1 = new RadioMenuItem("red");
        RadioMenuItem item1_2 = new RadioMenuItem("orange");
        RadioMenuItem item1_3 = new RadioMenuItem("yellow");
        RadioMenuItem item1_4 = new RadioMenuItem("green");
        RadioMenuItem item1_5 = new RadioMenuItem("blue");
        RadioMenuItem item1_6 = new RadioMenuItem("purple");
        RadioMenuItem item1_7 = new RadioMenuItem("white");
 
//############################################################################################################################		
//              メニュー処理	
//############################################################################################################################	
 
        //メニューバーの（クリック）決定
        item1_1.setId("r");
        // These ids are the keys the color handler compares against; an id matching no branch
        // would change nothing.
        item1_2.setId("o");
        item1_3.setId("y");
        item1_4.setId("g");
        item1_5.setId("b");
        item1_6.setId("p");
        item1_7.setId("w");
	 
        // The toggle group keeps one color checked at a time.
        ToggleGroup tg = new ToggleGroup();
        item1_1.setToggleGroup(tg);
        item1_2.setToggleGroup(tg);
        item1_3.setToggleGroup(tg);
        item1_4.setToggleGroup(tg);
        item1_5.setToggleGroup(tg);
        item1_6.setToggleGroup(tg);
        item1_7.setToggleGroup(tg);
        
        mb.getMenus().add(m1);
        
        // Items appear in the menu in the order they are added here.
        ObservableList list = m1.getItems();
        list.add(item1_1);
        list.add(item1_2);
        list.add(item1_3);
        list.add(item1_4);
        list.add(item1_5);
        list.add(item1_6);
        list.add(item1_7);
                
        //イベントハンドラ生成
        MyEventHandler1 handler1 = new MyEventHandler1();
        
        // One shared handler serves all seven items and tells them apart by the target's id.
        item1_1.addEventHandler(ActionEvent.ANY,handler1);
        item1_2.addEventHandler(ActionEvent.ANY,handler1);
        item1_3.addEventHandler(ActionEvent.ANY,handler1);
        item1_4.addEventHandler(ActionEvent.ANY,handler1);
        item1_5.addEventHandler(ActionEvent.ANY,handler1);
        item1_6.addEventHandler(ActionEvent.ANY,handler1);
        item1_7.addEventHandler(ActionEvent.ANY,handler1);
        
        //初めはwhiteを選択
        item1_7.setSelected(true);
        
        
//############################################################################################################################		
//              テキストエリアの設定	
//############################################################################################################################	

		lb= new Label[10];

		// lb[0] is the heading and lb[1] to lb[5] name the subjects beside tf[0] to tf[4]. lb[6]
		// to lb[9] start empty and receive the warning or total, the deviation score, the verdict
		// and the school list. All ten take their text color from the color handler.
		lb[0] = new Label("～模試の結果を入力しましょう～");
		lb[0].setGraphic(iconLabel);
		lb[1] = new Label("国語：");
		lb[2] = new Label("数学：");
		lb[3] = new Label("理科：");
		lb[4] = new Label("社会：");
		lb[5] = new Label("英語：");
		lb[6] = new Label("");
		lb[7] = new Label("");
		lb[8] = new Label("");
		lb[9] = new Label("");
	
		tf = new TextField[5];
		
		tf[0] = new TextField();
		tf[1] = new TextField();
		tf[2] = new TextField();
		tf[3] = new TextField();
		tf[4] = new TextField();
		
		tf[0].setPromptText("81"); 
		tf[1].setPromptText("100"); 
		tf[2].setPromptText("88"); 
		tf[3].setPromptText("73"); 
		tf[4].setPromptText("64"); 

//############################################################################################################################		
//              グリッドペイン	
//############################################################################################################################	
 
        GridPane gp = new GridPane();

		// Column 2 is left empty, so the two label and field pairs on the left stand apart from
		// the three on the right.
		gp.add(lb[1],0,0);
		gp.add(tf[0],1,0);
		gp.add(lb[2],0,1);
		gp.add(tf[1],1,1);
		gp.add(lb[3],3,0); 
		gp.add(tf[2],4,0);
		gp.add(lb[4],3,1); 
		gp.add(tf[3],4,1);
		gp.add(lb[5],3,2);
		gp.add(tf[4],4,2);
		
		gp.setHgap(7);
		gp.setVgap(5);
		
		
//############################################################################################################		
//              採点ボタンの設定	
//############################################################################################################################	
		
		Button b1 = new Button("採点します");
		b1.setPrefSize(160,65);
		b1.setGraphic(iconButton);
		b1.setId("Button");
				
		//イベントハンドラ生成
        MyEventHandler2 handler2 = new MyEventHandler2();
        
		//　ボタンクリックでイベント発生
		b1.addEventHandler(ActionEvent.ANY,handler2);
		
		
//############################################################################################################################		
//              グラフキャンバスの設定	
//############################################################################################################################	
		
 		/* Canvas上に得点グラフを描画する */
 	    cv = new Canvas(560, 310);     //キャンバスの作成
 	    // The first paint shows a white background with both pictures and no bars. drawCanvas
 	    // later clears the canvas and redraws only img[0], so img[1] is gone after the first
 	    // scoring or theme change.
 	    gc = cv.getGraphicsContext2D();
 	    gc.setFill(Color.WHITE); 
 	    gc.fillRect(0, 0, cv.getWidth(),cv.getHeight());
 	    gc.drawImage(img[0], 285, 135);
 	    gc.drawImage(img[1], 0, 0);
 	    
 	    /* 初めは0を入力しておく */
 	    for(int i=0;i<score.length;i++) score[i]=0;
 	    for(int i=0;i<scorehei.length;i++) scorehei[i]=0;
		
		// Vertical order: tape picture, heading, input grid, button, four result labels, then the
		// chart.
		VBox vb = new VBox();
		ObservableList listVbox = vb.getChildren();
		listVbox.add(iconTape);
		listVbox.add(lb[0]);
		listVbox.add(gp);
		listVbox.add(b1);
		listVbox.add(lb[6]);
		listVbox.add(lb[7]);
		listVbox.add(lb[8]);
		listVbox.add(lb[9]);
		listVbox.add(cv);
		vb.setPadding(new Insets(10));
		vb.setSpacing(5);
		
		BorderPane bp = new BorderPane();
		bp.setTop(mb);
		bp.setCenter(vb);
		// With no background on the BorderPane, the scene fill set by the color handler shows
		// behind the controls.
		bp.setBackground(null);
		
//############################################################################################################################		
//              グラフの保存	
//############################################################################################################################			
		
        /* コンテキストメニューで方法の作成 */
        save = new ContextMenu();
        // Action events from this item travel up to the ContextMenu, where handler4 is attached,
        // so the item needs no handler of its own.
        MenuItem item = new MenuItem("グラフを画像として保存");
        item.setId("save");

        /* MenuItemはコンテキストメニューに格納する */
        save.getItems().add(item);	
       		
		item.setGraphic(iconSave);

		//イベントハンドラ生成
        MyEventHandler3 handler3 = new MyEventHandler3();
		//  クリックでイベント発生        
        cv.addEventHandler(MouseEvent.ANY,handler3);

		//イベントハンドラ生成
        MyEventHandler4 handler4 = new MyEventHandler4();
        //  保存でイベント発生        
        save.addEventHandler(ActionEvent.ANY,handler4);

        
//############################################################################################################################		
//              シーン・ステージ	
//############################################################################################################################	
        
		scene = new Scene(bp);
        // The scene fill shows wherever no node paints a background; the color handler replaces it
        // per theme.
        scene.setFill(Color.WHITE); 
        stage.setScene(scene);
        stage.setTitle("高校お受験採点アプリ");
        stage.setWidth(595);
        stage.setHeight(785);
        stage.show();
	}//end start()

//############################################################################################################################		
//              色を変えるハンドラ	
//############################################################################################################################			
	
	private class MyEventHandler1 implements EventHandler<ActionEvent>{

		/**
		 * Applies one of seven themes chosen by the id of the menu item that fired. Each branch
		 * sets the text color of all ten labels, the menu bar background, the scene fill and the
		 * bar colors. It then repaints so existing bars take the new colors at once; before any
		 * scoring the chart shows only empty axes and legend.
		 */
		@Override
		public void handle(ActionEvent event) {
					
			// 選択されたメニュー項目のIDを取得
	        String mid = ((MenuItem)event.getTarget()).getId();		
	        			
			if(mid.equals("r")) {
				
				for(int i=0;i<lb.length;i++) {
					lb[i].setTextFill(Color.MAROON);
				}
							  
				mb.setBackground(new Background(new BackgroundFill(Color.TOMATO,null,null)));
				scene.setFill(Color.LIGHTPINK);
				
				clr1 = Color.TOMATO;
				clr2 = Color.DARKSALMON;
				drawCanvas();//グラフ描画

				
			}else if(mid.equals("o")) {
				for(int i=0;i<lb.length;i++) {
					lb[i].setTextFill(Color.SADDLEBROWN);
				}
							  
				mb.setBackground(new Background(new BackgroundFill(Color.SANDYBROWN,null,null)));
				scene.setFill(Color.PEACHPUFF);
								
				clr1 = Color.SANDYBROWN;
				clr2 = Color.PEACHPUFF;		
				drawCanvas();//グラフ描画

			}else if(mid.equals("y")) {
				for(int i=0;i<lb.length;i++) {
					lb[i].setTextFill(Color.SADDLEBROWN);
				}
							  
				mb.setBackground(new Background(new BackgroundFill(Color.GOLD,null,null)));
				scene.setFill(Color.LIGHTYELLOW);
								
				clr1 = Color.GOLD;
				clr2 = Color.SANDYBROWN;		
				drawCanvas();//グラフ描画

			}else if(mid.equals("g")) {
				for(int i=0;i<lb.length;i++) {
					lb[i].setTextFill(Color.DARKGREEN);
				}
							  
				mb.setBackground(new Background(new BackgroundFill(Color.LIMEGREEN,null,null)));
				scene.setFill(Color.PALEGREEN);
				
				clr1 = Color.SEAGREEN;
				clr2 = Color.LIMEGREEN;		
				drawCanvas();//グラフ描画

			}else if(mid.equals("b")) {
				for(int i=0;i<lb.length;i++) {
					lb[i].setTextFill(Color.MIDNIGHTBLUE);
				}
							  
				mb.setBackground(new Background(new BackgroundFill(Color.ROYALBLUE,null,null)));
				scene.setFill(Color.LIGHTSKYBLUE);
				
				clr1 = Color.ROYALBLUE;
				clr2 = Color.LIGHTSKYBLUE;		
				drawCanvas();//グラフ描画

			}else if(mid.equals("p")) {
			
				for(int i=0;i<lb.length;i++) {
					lb[i].setTextFill(Color.INDIGO);
				}
							  
				mb.setBackground(new Background(new BackgroundFill(Color.SLATEBLUE,null,null)));
				scene.setFill(Color.PLUM);
				
				clr1 = Color.SLATEBLUE;
				clr2 = Color.PLUM;		
				drawCanvas();//グラフ描画

			}else if(mid.equals("w")) {
						
				for(int i=0;i<lb.length;i++) {
					lb[i].setTextFill(Color.BLACK);
				}
							  
				mb.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY,null,null)));
				scene.setFill(Color.WHITE);
				
				clr1 = Color.GRAY;
				clr2 = Color.LIGHTGRAY;		
				drawCanvas();//グラフ描画
			}				
		}		
	}

//############################################################################################################################		
//              採点ボタンのハンドラ	
//############################################################################################################################
	
	private class MyEventHandler2 implements EventHandler<ActionEvent>{

		/**
		 * Parses the five fields, and only when all are integers stores, totals and ranks them
		 * against nine peers. The results go to lb[6] to lb[9], then the chart is repainted from
		 * score and scorehei. Any int is accepted, including negatives or values above 100.
		 */
		@Override
		public void handle(ActionEvent event) {
			
			// This counts the fields that do not parse as integers, on every click. If any is
			// counted, the warning is shown and the previous scores and results are kept.
			int a=0;
			// Integer.parseInt rejects surrounding spaces, so " 80" counts as invalid just like
			// letters or an empty field.
			int[] nyuryoku = new int[score.length];
			 for(int i=0;i<score.length;i++) {
				 try{ nyuryoku[i]= Integer.parseInt(tf[i].getText()); }catch(NumberFormatException e){ a++; }
				 }
			 // The warning replaces the total text in lb[6] until a later valid scoring overwrites
			 // it.
			 if(a>=1) { lb[6].setText("！！！きちんと入力しましょう！！！"); return; }
			 	
			 // people[0] is summed with +=, so it must be cleared or a second click would add the
			 // new total to the old one.
			 people[0] = 0;

			 /* 模試の値を明示 */
			 for(int i=0;i<score.length;i++) {
			  // The prompt text is only a hint and is not read as a value, so an empty field was
			  // already counted above.
			  score[i]= nyuryoku[i];
			 	 }
			 
			 /* ユーザの成績の合計を出す */
			 for(int j=0;j<score.length;j++) {
				 people[0] += score[j];
			 }	

			 System.out.println("ユーザの成績：" + people[0] + "点");
			 
			 // Casting before dividing keeps the fraction: 406 / 5 gives 81.2, not 81.
			 double ownmean = (double) people[0] / score.length; 

		    /* 人のデータ */
		    if(people[5]==0) { 
			// Peer totals are created only on the first valid scoring and reused afterwards, so
			// the same entries give the same deviation score throughout one run.
			for(int i=0;i<people.length-1;i++) {
			// Math.random() is in [0,1): times 100 plus 1 gives [1,101), times 5 over 2 gives
			// [2.5,252.5), plus 250 gives [252.5,502.5), and the cast truncates, so each peer
			// total is an int from 252 to 502.
			people[i+1] = (int) (((Math.random()*100.0+1)*5)/2+250.0);
			System.out.println("他の人の成績：" + people[i+1] + "点");
			}
		    System.out.println("");
			}

		    /* 平均点を出す */
			int sum = 0;
			for(int j=0;j<people.length;j++) {
				sum += people[j];
			}	
			// Integer division truncates the mean of all ten totals, e.g. a sum of 3,857 gives
			// 385.
			int ave = sum / people.length;

			
			/* ユーザの合計点と平均点を出す */
			lb[6].setText("あなたの５教科の合計は" + people[0] + "点、５教科の平均点は" + ownmean + "点です。");
				
		    /* 全員のデータの分散を計算 */
		 	int[] square = new int[people.length];
		 	// Each entry becomes the squared distance of one total from the truncated average.
		 	for(int i=0;i<people.length;i++) {
		 		square[i]=people[i]-ave;
		 		square[i]*=square[i];
		 	}
		 	
        	// The variance squaresum/people.length below is integer division, truncated before the
        	// square root: 12,345 / 10 gives 1,234, whose root is about 35.13.
        	int squaresum=0;
		 	for(int i=0;i<people.length;i++){
		 		squaresum += square[i];
		 	}
		 	
		 	/* 標準偏差を求めよう */
		 	double stddev = Math.sqrt(squaresum/people.length);
		 	// The int difference divided by the double stddev is floating-point division; total
		 	// 400, average 350 and stddev 50 give (50/50)*10+50 = 60.0.
		 	double hensachi = (( people[0] - ave) / stddev) * 10 + 50;
			// Going through String.valueOf builds the BigDecimal from the double's printed decimal
			// text, so one-place half-up rounding acts on that text: 57.25 becomes 57.3.
			hensachi = new BigDecimal(String.valueOf(hensachi)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			
			lb[7].setText("そして……あなたの成績の偏差値は" + hensachi + "です。");
			
			// Thresholds are strict: exactly 60.0 falls into the second tier, 50.0 into the third
			// and 35.0 into the lowest. Each tier also swaps the logo shown in lb[9].
			if( hensachi > 60) {
				lb[8].setText("素晴らしい！難関校に合格できるでしょう。");
				lb[9].setText("判定A:福岡若鷹高校\n判定A:北海道熊高校\n判定A:東京兎高校");
				lb[9].setGraphic(logo[0]);
			}else if(hensachi > 50 ) {
				lb[8].setText("なかなか良いのではないでしょうか。もっと頑張れば良いとこ狙えるかもよ！");
				lb[9].setText("判定A:埼玉獅子高校\n判定B:千葉鴎高校\n判定C:名古屋恐竜高校");
				lb[9].setGraphic(logo[1]);
			}else if(hensachi > 35) {
				lb[8].setText("平凡ですねぇ。");
				lb[9].setText("判定B:東京燕尾高校\n判定B:大阪猛牛高校\n判定C:東北鷲高校");
				lb[9].setGraphic(logo[2]);
			}else{
				lb[8].setText("もっともーっと頑張りましょう。");
				lb[9].setText("判定C:広島鯉高校\n判定C:神戸猛虎高校\n判定D:横浜星空高校");
				lb[9].setGraphic(logo[3]);
			}
			
			// Subject names in the same order as score, used only for the console listing of the
			// averages.
			String[] kamoku = new String[score.length];
			kamoku[0]="国語";
			kamoku[1]="数学";
			kamoku[2]="理科";
			kamoku[3]="社会";
			kamoku[4]="英語";
			 
			 // Generated values lie from 55 to 88, never zero, so this block runs once per run.
			 if(scorehei[0]==0) {
				 System.out.println("\nすべての人の５教科平均");
				 for(int i=0;i<scorehei.length;i++) {
					 // [1,101) divided by 3 is about [0.33,33.67), plus 55 gives [55.33,88.67),
					 // truncated to 55..88.
					 scorehei[i]=(int) ((Math.random()*100.0+1)/3+55);
					 System.out.println(kamoku[i] + "：" + scorehei[i] + "点");
				 }
			 System.out.println("");
			 } 
			
		 	// Repaints with the new scores and the current theme colors.
		 	drawCanvas();//平均点のグラフを出す
			
		}		
	}
	
//############################################################################################################################		
//              マウスのクリックでの処理を委任	
//############################################################################################################################

	private class MyEventHandler3 implements EventHandler<MouseEvent>{

		/**
		 * Registered for every mouse event on the canvas, it acts only on presses. A
		 * primary-button press hides the save menu, and a secondary-button press opens it at the
		 * pointer's screen position; moves, releases and clicks are ignored.
		 */
		@Override
		public void handle(MouseEvent event) {
								
			/* マウスのクリックを取得 */
			if(event.getEventType() == MouseEvent.MOUSE_PRESSED){
				
				/* 左クリックが押された場合はメニューを隠す */
				if(event.isPrimaryButtonDown()){
					save.hide();
				}
				
				/* 右クリックが押された場合はメニューを表示 */
				else if(event.isSecondaryButtonDown()){
					
					/* 画面の左上からの座標にメニューを表示する */
					save.show(cv, event.getScreenX(), event.getScreenY());
				}
			}
		
			}		
	}
	
//############################################################################################################################		
//              グラフ画像の保存の処理を委任	
//############################################################################################################################
	
private class MyEventHandler4 implements EventHandler<ActionEvent>{

		/**
		 * Copies the canvas's current pixels, including bars, picture and theme colors, into an
		 * image of the canvas's size. It writes that image as PNG to score.png in the working
		 * directory, replacing an earlier file; failures are only printed to the console.
		 */
		@Override
		public void handle(ActionEvent event) {
			
		/* WritableImageを作成 */
		WritableImage image = new WritableImage((int)cv.getWidth(), (int)cv.getHeight());
		
		/* Nodeをスナップショットで画像保存 */
		cv.snapshot(null, image);
		
		/* ファイルへ画像を保存 */
		File file = new File("score.png");
		try{
			// SwingFXUtils converts the JavaFX image to a BufferedImage because ImageIO writes AWT
			// images.
			ImageIO.write(SwingFXUtils.fromFXImage(image, null), "png", file);

			/* コンソールに出力 */
			System.out.println("画像を保存しました。");
		    }catch(Exception e){
			System.out.println("画像を保存できませんでした。" + e);
		    }
	
		}
		
	}

//############################################################################################################################		
//              点数のグラフ描画	
//############################################################################################################################	
				
	private void drawCanvas(){
		
		// Repaints from scratch on each call: it clears to white, draws img[0], the scale numbers
		// and legend, the ten bars from score and scorehei, and finally the axes and labels over
		// them.
		gc = cv.getGraphicsContext2D();  //　インスタンスを取得し、gcに代入
		gc.setFill(Color.WHITE); 
 	    gc.fillRect(0, 0, cv.getWidth(),cv.getHeight());
 	    gc.drawImage(img[0], 285, 135);
	 		
        /*軸の始まり0を描画 */
 	    gc.setFill(Color.BLACK); 
 	    gc.setFont(new Font("Century", 14)); 
        // "0" sits near the bar origin at x=50, and "100" near x=350, where a score of 100 ends at
        // three pixels per point.
        gc.fillText("0" , 45, 28);	      

        /*軸の終わり100を描画 */
 	    gc.setFill(Color.BLACK); 
 	    gc.setFont(new Font("Century", 14)); 
        gc.fillText("100" , 331, 28);	      
 	    
         
        
        /*評価の仕組みを説明 */
 		gc.setFill(clr1); 
 	    // Legend swatches use the bar colors: clr1 for the user's scores, clr2 for the averages.
 	    gc.fillRect(420,100,25,14);
 	    gc.setFill(Color.BLACK); 
 	    gc.setFont(new Font("Century", 14)); 
        gc.fillText("あなたの得点" , 455, 112);	      
       
 		gc.setFill(clr2); 
 	    gc.fillRect(420,120,25,14);
 	    gc.setFill(Color.BLACK); 
 	    gc.setFont(new Font("Century", 14)); 
        gc.fillText("平均得点" , 455, 132);	      
 	    
        /*国語の点数のグラフ描画 */
 		gc.setFill(clr1); 
 	    // Each subject takes a 45-pixel band, with the user's bar on top and the average bar 15
 	    // pixels below, starting at y=50 for 国語. A score of 81 gives a 243-pixel bar ending at
 	    // x=293.
 	    gc.fillRect(50,50,score[0]*3,15);
 		
 		gc.setFill(clr2);                   
 		gc.fillRect(50,65,scorehei[0]*3,15);

        /*数学の点数のグラフ描画 */
 		gc.setFill(clr1);                   
 		gc.fillRect(50,95,score[1]*3,15);

        gc.setFill(clr2);                   
 		gc.fillRect(50,110,scorehei[1]*3,15);

        /*理科の点数のグラフ描画 */
 		gc.setFill(clr1);                   
 		gc.fillRect(50,140,score[2]*3,15);

        gc.setFill(clr2);                   
 		gc.fillRect(50,155,scorehei[2]*3,15);

        /*社会の点数のグラフ描画 */
 		gc.setFill(clr1);                   
 		gc.fillRect(50,185,score[3]*3,15);

        gc.setFill(clr2);                   
 		gc.fillRect(50,200,scorehei[3]*3,15);
 		
        /*英語の点数のグラフ描画 */
 		gc.setFill(clr1);                   
 		gc.fillRect(50,230,score[4]*3,15);

        gc.setFill(clr2);                   
 		gc.fillRect(50,245,scorehei[4]*3,15);
 		
        /* 横軸を描画 */
 		gc.setLineWidth(1.0);
 		gc.setStroke(Color.BLACK);
 		// Axes are stroked after the bars so the vertical axis at x=50 lies over the bar starts.
 		gc.strokeLine(50,30,380, 30);

        /* 縦軸を描画 */
 		gc.setLineWidth(1.0);
 		gc.setStroke(Color.BLACK);
 		gc.strokeLine(50,30,50, 280);
 		
 		/* 矢印軸を描画 */
 		gc.setLineWidth(1.0);
 		gc.setStroke(Color.BLACK);
        // Two short strokes meeting at (380,30) form the arrowhead at the end of the horizontal
        // axis.
        gc.strokeLine(375,27,380, 30);
        
 		gc.setLineWidth(1.0);
 		gc.setStroke(Color.BLACK);
        gc.strokeLine(375,33,380, 30);

        /* 得点と書き込み */
 		gc.setFill(Color.BLACK); 
 	    gc.setFont(new Font("Century", 14)); 
        gc.fillText("得点" , 390, 32);	      

        /* 国語と書き込み */
 		gc.setFill(Color.BLACK); 
 	    gc.setFont(new Font("Century", 14)); 
        gc.fillText("国語" , 15, 70);	      
        
        /* 数学と書き込み */
 		gc.setFill(Color.BLACK); 
 	    gc.setFont(new Font("Century", 14)); 
        gc.fillText("数学" , 15, 115);	      
        /* 理科と書き込み */
 		gc.setFill(Color.BLACK); 
 	    gc.setFont(new Font("Century", 14)); 
        gc.fillText("理科" , 15, 160);	      
        /* 社会と書き込み */
 		gc.setFill(Color.BLACK); 
 	    gc.setFont(new Font("Century", 14)); 
        gc.fillText("社会" , 15, 205);	      
        /* 英語と書き込み */
 		gc.setFill(Color.BLACK); 
 	    gc.setFont(new Font("Century", 14)); 
        gc.fillText("英語" , 15, 250);	      
	    
	}//end drawCanvas()

//############################################################################################################################		
//              メインメソッド	
//############################################################################################################################	

	public static void main(String[] args){
	
		// launch creates the report instance and calls start on the JavaFX application thread.
		launch(args);
    }
}
