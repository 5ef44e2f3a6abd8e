package calletec;

import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Small window showing the apogee, mean longitude and mean anomaly of Mars
 * for a date. Year, month and day can be changed with the up/down keys or
 * the mouse wheel.
 */

public class CalleTec extends JFrame{
  public JPanel dateTextPanel=new JPanel();
  public JPanel datePanel=new JPanel();
  public JPanel outTextPanel=new JPanel();
  public JPanel outPanel=new JPanel();
  public JTextField yText=new JTextField(5);
  public JTextField mText=new JTextField(2);
  public JTextField dText=new JTextField(2);
  public JLabel apoLabel=new JLabel("Leo 29.8");        
  public JLabel longLabel=new JLabel("Sco 18.1");       
  public JLabel anomLabel=new JLabel("6s 19.6");        
  public JLabel dateLabel=new JLabel("Date");        
  public JLabel apoTextLabel=new JLabel("Apogee");        
  public JLabel longTextLabel=new JLabel("Longitude");        
  public JLabel anomTextLabel=new JLabel("Anomaly");        

  public String[] zodiac={"Ari","Tau","Gem","Can","Leo","Vir",
                  "Lib","Sco","Sag","Cap","Aqu","Pis"};

  public int year=1500;
  public int month=2;
  public int day=23;
  public int jd;

  public String[] months={"Jan","Feb","Mar","Apr","May",
                   "Jun","Jul","Aug","Sep","Oct",
                   "Nov","Dec"};                 


	public CalleTec(){
	  super("");
    setTitle("Mars Equatorium");
    setLayout(new GridLayout(4,1));
    datePanel.setLayout(new GridLayout(1,3));
    outTextPanel.setLayout(new GridLayout(1,3));
    outPanel.setLayout(new GridLayout(1,3));
    add(dateTextPanel);
    add(datePanel);
    add(outTextPanel);
    add(outPanel);

    dateTextPanel.add(dateLabel);
    outTextPanel.add(apoTextLabel);
    outTextPanel.add(longTextLabel);
    outTextPanel.add(anomTextLabel);
    datePanel.add(yText);
    datePanel.add(mText);
    datePanel.add(dText);
    outPanel.add(apoLabel);
    outPanel.add(longLabel);
    outPanel.add(anomLabel);

    yText.setText(String.format("%4d",year));
    yText.setHorizontalAlignment(SwingConstants.CENTER);
    mText.setText(months[month-1]);
    mText.setHorizontalAlignment(SwingConstants.CENTER);
    dText.setText(String.format("%2d",day));
    dText.setHorizontalAlignment(SwingConstants.CENTER);

    yText.addKeyListener(klYear);
    yText.addMouseWheelListener(mwYear);
    mText.addKeyListener(klMonth);
    mText.addMouseWheelListener(mwMonth);
    dText.addKeyListener(klDay);
    dText.addMouseWheelListener(mwDay);
    setSize(220,100);
    setVisible(true);
	  setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setResizable(false);
    // This overwrites the placeholder label texts with values for the starting date.
    compute();
	}

  public void compute(){
    // The Julian calendar is always used here. A day past the end of a shorter month, left by a
    // year or month step, is set to that month's last day; jd is rewritten on every call.
    day=Math.min(day,Julday(year,month+1,1,false)-Julday(year,month,1,false));
    dText.setText(String.format("%2d",day));
    jd=Julday(year, month, day, false);  // Date.

  	// Days counted from the epoch used by the mean motions below.
  	double PATime=jd+320667-2042081-9;
  	System.out.println(PATime);

    // Apogee
    double apo=apogee(PATime);
    // The normalising loops keep the angle in [0, 360), so sign stays in 0..11 as an index into
    // zodiac; for example, 245.3 gives sign 8 (Sag) and 5.3 degrees.
    int sign=(int)(apo/30.0);
    apo-=(sign*30);
    apoLabel.setText(String.format(zodiac[sign]+"%5.1f",apo)); 

    // Mean Longitude
    double mLong=meanLong(PATime);
    sign=(int)(mLong/30.0);
    mLong-=(sign*30);
    longLabel.setText(String.format(zodiac[sign]+"%5.1f",mLong));

    // Mean Anomaly
    double mAnom=meanAnom(PATime);
    sign=(int)(mAnom/30.0);
    mAnom-=(sign*30);
    // The anomaly is shown as whole 30-degree signs plus degrees; for example, 199.6 prints as "
    // 6s  19.6".
    anomLabel.setText(String.format("%2ds %5.1f",sign,mAnom));
  }

  /**
   * Fraction of century count of the Julian day number
   */

  public double deltaT(int jd){
    // Example: jd 2451545 gives exactly 1.0.
    return (jd-2415020.0)/36525.0;  // Century since 1900.
  }

  /**
   * Returns the apogee longitude in degrees, normalised to [0, 360).
   */
  public double apogee(double t){

    double motusAUX=(201148.0/10000000000.0)*t;
    System.out.println(motusAUX);
    
    double octaveSphere=359.2094444+
                      (140804.0/1000000000.0)*t;
    while(octaveSphere < 0.0){
      octaveSphere += 360.0;
    }
    while(octaveSphere >= 360.0){
      octaveSphere -= 360.0;
    }
    System.out.println(octaveSphere);
    // Folding the angle into 0..180 keeps the sine term below non-negative.
    if(octaveSphere>180){
      octaveSphere=360.0-octaveSphere;
    }
    System.out.println(9*Math.sin(Math.toRadians(octaveSphere)));
    System.out.println(motusAUX+9*Math.sin(octaveSphere));
    
    // Apogee
    double a=115.204+
             motusAUX+
             9*Math.sin(Math.toRadians(octaveSphere));
    while(a < 0.0){
      a += 360.0;
    }
    while(a >= 360.0){
      a -= 360.0;
    }
    System.out.println(a);
    return a;

  }

  /**
   * Returns the mean longitude in degrees, normalised to [0, 360).
   */
  public double meanLong(double d){
  	double lamda=41.423+0.524067908*d;
    while(lamda < 0.0){
      lamda += 360.0;
    }
    while(lamda >= 360.0){
      lamda -= 360.0;
    }
    return lamda;
  }

  /**
   * The anomaly is the mean sun minus the mean longitude, wrapped into [0, 360).
   */
  public double meanAnom(double d){
  	double meanSun=278.350141+0.985646398*d;
  	double anom=meanSun-meanLong(d);
    while(anom < 0.0){
      anom += 360.0;
    }
    while(anom >= 360.0){
      anom -= 360.0;
    }
    return anom;
  }

  /**
   * Computes the Julian day number. By default the Julian calendar is used.
   * To switch to the Gregorian calendar, set greg to true.
   *
   * @param y Year
   * @param m Month
   * @param d Day
   * @param greg true for the Gregorian calendar
   * @return The Julian day number
   */

  public int Julday(int y,int m,int d, boolean greg){
    int b=0;
    if(m<3){  // January and February count as months 13 and 14 of the previous year.
      y--;
      m+=12;
    }
    // The casts truncate toward zero, so negative years are not floored.
    int a=(int)(y/100.0);
    if(greg){
      b=2-a+(int)(a/4.0);
    }
    return (int)(365.25*(y+4716))+
           (int)(30.6001*(m+1))+d+b-1524;
  }

  /*
  * Computes the year, month, day and time from a Julian day number.
  * Result is returned in g, where g[0]=year, g[1]=month, g[2]=day,
  * g[3]=hour and g[4]=minute. By default the Julian calendar is used.
  * To switch to the Gregorian calendar, set style to true.
  */

  static int[] Julday2Date(double jdIn, boolean style){
    int[] g=new int[5];
    // Adding 0.5 moves the day boundary from noon to midnight before splitting off the fraction.
    jdIn+=0.5;
    long a,alpha,b,c,d,e,z;
    double f;
    z=(long)jdIn;
    f=jdIn-z;
    a=z;
    // alpha only affects the result when style is true.
    alpha=(long)((z-1867216.25)/36524.25);
    if(style){
      a=z+1+alpha-(long)(alpha/4.0); 
    }
    b=a+1524;
    c=(long)((b-122.1)/365.25);
    d=(long)(365.25*c);
    e=(long)((b-d)/30.6001);
    g[2]=(int)(b-d-(long)(30.6001*e));
    if(e<14){
      g[1]=(int)(e-1);
    }
    else{
      g[1]=(int)(e-13);
    }
    // Months 1 and 2 belong to the year after the one counted by c.
    if(g[1]>2){
      g[0]=(int)(c-4716);
    }
    else{
      g[0]=(int)(c-4715);
    }
    // The 0.5 rounds to the nearest minute; an integer jdIn gives f=0.5, that is 12:00.
    f=f*24.0*60.0+0.5;
    g[3]=(int)(f/60.0);
    g[4]=(int)f%60;
    return g;
  }

  private KeyListener klYear=new KeyAdapter(){
    public void keyPressed(KeyEvent e){
      if(e.getKeyCode()==KeyEvent.VK_UP){
        year=year+1;
        // The year is capped at 4000 on increase.
        if(year>4000){
          year=4000;
        }
        yText.setText(String.format("%4d",year));
        compute();
      }
      else if(e.getKeyCode()==KeyEvent.VK_DOWN){
        year=year-1;
        yText.setText(String.format("%4d",year));
        compute();
      }
    }
  };

  private MouseWheelListener mwYear=new MouseWheelListener(){
    public void mouseWheelMoved(MouseWheelEvent m){
      int w=m.getWheelRotation();
      year=year+w;
      if(year>4000){
        year=4000;
      }
      yText.setText(String.format("%4d",year));
      compute();
    }
  };

  private KeyListener klMonth=new KeyAdapter(){
    public void keyPressed(KeyEvent e){
      int kc=e.getKeyCode();
      if(kc==KeyEvent.VK_UP){
        month=month+1;
        if(month>12){
          month=1;
          year=year+1;
        }
        if(year>4000){
          year=4000;
          month=12;
        }
        yText.setText(String.format("%4d",year));
        // months needs month in 1..12, so it is wrapped before indexing.
        mText.setText(months[month-1]);
        compute();
      }
      else if(kc==KeyEvent.VK_DOWN){
        month=month-1;
        if(month<1){
          month=12;
          year=year-1;
        }
        yText.setText(String.format("%4d",year));
        mText.setText(months[month-1]);
        compute();
      }
    }
  };

  private MouseWheelListener mwMonth=new MouseWheelListener(){
    public void mouseWheelMoved(MouseWheelEvent m){
      int w=m.getWheelRotation();
      // The wheel can move several notches at once, so the wrap is repeated.
      month=month+w;
      while(month>12){
        month=month-12;
        year=year+1;
      }
      while(month<1){
        month=month+12;
        year=year-1;
      }
      if(year>4000){
        year=4000;
        month=12;
      }
      if(year<-4000){
        year=-4000;
        month=1;
      }
      yText.setText(String.format("%4d",year));
      mText.setText(months[month-1]);
      compute();
    }
  };

  private KeyListener klDay=new KeyAdapter(){
    public void keyPressed(KeyEvent e){
      int g[];
      int kc=e.getKeyCode();
      if(kc==KeyEvent.VK_UP){
        // jd still holds the date from the last compute(), so the step starts from the displayed
        // date.
        jd=jd+1;                 // Increase Julian date by 1 day.
        g=Julday2Date(jd, false);  // Converts back into date.
        if(g[0]>4000){  // Stays at the last day of 4000.
          g[0]=4000;
          g[1]=12;
          g[2]=31;
        }
        // year, month and day must be set before compute(), which rebuilds jd from them and drops
        // the stepped jd.
        year=g[0];                         // Year, month, day values returned.
        month=g[1];
        day=g[2];
        yText.setText(String.format("%4d",g[0]));
        mText.setText(months[month-1]);
        dText.setText(String.format("%2d",g[2]));
        compute();
      }
      else if(kc==KeyEvent.VK_DOWN){
        jd=jd-1;                 // Decrease Julian date by 1 day.
        g=Julday2Date(jd, false);  // Converts back into date.
        year=g[0];
        month=g[1];
        day=g[2];
        yText.setText(String.format("%4d",g[0]));
        mText.setText(months[month-1]);
        dText.setText(String.format("%2d",g[2]));
        compute();
      }
    }
  };

  private MouseWheelListener mwDay=new MouseWheelListener(){
    public void mouseWheelMoved(MouseWheelEvent m){
      int g[];
      int w=m.getWheelRotation();
      jd=jd+w;                 
      g=Julday2Date(jd, false);  
      if(g[0]>4000){  // Stays at the last day of 4000.
        g[0]=4000;
        g[1]=12;
        g[2]=31;
      }
      year=g[0];                         // Year, month, day values returned.
      month=g[1];
      day=g[2];
      // This field uses width 5, while the other year fields use 4.
      yText.setText(String.format("%5d",g[0]));
      mText.setText(months[month-1]);
      dText.setText(String.format("%2d",g[2]));
      compute();
    }
  };

	public static void main(String ar[]){
		new CalleTec();
	}

}
