/*
 * Tests the CalleTec window by calling the key and mouse-wheel listeners of its year, month and
 * day fields directly, then comparing the field texts and three result labels with hand-computed
 * values. Each test gets a fresh window, so steps inside one test build on the date left by the
 * previous step, but no state passes between tests. Two further tests call the calendar
 * conversions and the three angle methods directly.
 */
package calletec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the window's own listeners; expected values are worked out by hand from the formulas. */
public class CalleTecTest {
  private CalleTec w;

  @Before public void open() { w = new CalleTec(); }

  /**
   * Disposing releases the window's native resources, so repeated tests do not pile up open
   * frames.
   */
  @After public void close() { w.dispose(); }

  private void key(JTextField f, int code) {
    // The key code alone drives the handlers, so the character is left undefined; the event never
    // goes through the event queue.
    KeyEvent e = new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
    for (KeyListener l : f.getKeyListeners()) l.keyPressed(e);
  }

  private void wheel(JTextField f, int notches) {
    // The wheel rotation is set to the notch count, with scroll amount 1.
    MouseWheelEvent e = new MouseWheelEvent(f, MouseWheelEvent.MOUSE_WHEEL, 0, 0, 1, 1, 0, false,
        MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, notches);
    for (MouseWheelListener l : f.getMouseWheelListeners()) l.mouseWheelMoved(e);
  }

  private void shows(String y, String m, String d, String apo, String lon, String anom) {
    // Year and day texts are trimmed because they may carry padding, while month and label texts
    // must match exactly, spaces included.
    assertEquals(y, w.yText.getText().trim());
    assertEquals(m, w.mText.getText());
    assertEquals(d, w.dText.getText().trim());
    assertEquals(apo, w.apoLabel.getText());
    assertEquals(lon, w.longLabel.getText());
    assertEquals(anom, w.anomLabel.getText());
  }

  @Test public void startShowsValuesForFirstDate() {
    // 1500 Feb 23 (Julian) is JD 2268986, 547563 days after the epoch.
    shows("1500", "Feb", "23", "Leo 15.0", "Gem 21.6", " 8s  20.2");
  }

  @Test public void yearStepsAndStopsAt4000() {
    key(w.yText, KeyEvent.VK_UP);
    shows("1501", "Feb", "23", "Leo 15.0", "Cap  3.4", " 2s   9.2");
    key(w.yText, KeyEvent.VK_DOWN);
    shows("1500", "Feb", "23", "Leo 15.0", "Gem 21.6", " 8s  20.2");
    // 1500 plus 2500 notches lands exactly on 4000, and the following up key shows that the year
    // stays there.
    wheel(w.yText, 2500);
    shows("4000", "Feb", "23", "Leo 28.4", "Lib  1.1", " 5s  29.1");
    key(w.yText, KeyEvent.VK_UP);
    shows("4000", "Feb", "23", "Leo 28.4", "Lib  1.1", " 5s  29.1");
  }

  @Test public void monthWrapsIntoNeighbouringYears() {
    // Ten notches move Feb to Dec.
    wheel(w.mText, 10);
    shows("1500", "Dec", "23", "Leo 15.0", "Sag  0.9", " 1s  10.5");
    key(w.mText, KeyEvent.VK_UP);
    shows("1501", "Jan", "23", "Leo 15.0", "Sag 17.2", " 1s  24.9");
    key(w.mText, KeyEvent.VK_DOWN);
    shows("1500", "Dec", "23", "Leo 15.0", "Sag  0.9", " 1s  10.5");
  }

  @Test public void dayStepsThroughJulianLeapDayAndYearEnd() {
    wheel(w.dText, 5);
    shows("1500", "Feb", "28", "Leo 15.0", "Gem 24.2", " 8s  22.5");
    key(w.dText, KeyEvent.VK_UP);
    shows("1500", "Feb", "29", "Leo 15.0", "Gem 24.8", " 8s  23.0");
    key(w.dText, KeyEvent.VK_UP);
    shows("1500", "Mar", "1", "Leo 15.0", "Gem 25.3", " 8s  23.5");
    key(w.dText, KeyEvent.VK_DOWN);
    assertEquals("29", w.dText.getText().trim());
    // Feb 29 plus 306 days reaches Dec 31: Mar 1 is one day on, and Mar 1 through Dec 31 spans 305
    // more.
    wheel(w.dText, 306);
    shows("1500", "Dec", "31", "Leo 15.0", "Sag  5.1", " 1s  14.2");
    key(w.dText, KeyEvent.VK_UP);
    shows("1501", "Jan", "1", "Leo 15.0", "Sag  5.7", " 1s  14.7");
  }

  @Test public void calendarCalls() {
    // The false flag goes with the Julian date and the true flag with the Gregorian one.
    assertEquals(2299160, w.Julday(1582, 10, 4, false));
    assertEquals(2451545, w.Julday(2000, 1, 1, true));
    // The conversion back also returns 12 and 0 as the last two elements for an integral day
    // number.
    assertArrayEquals(new int[] {1582, 10, 4, 12, 0}, CalleTec.Julday2Date(2299160, false));
    assertArrayEquals(new int[] {2000, 1, 1, 12, 0}, CalleTec.Julday2Date(2451545, true));
    assertEquals(1.0, w.deltaT(2451545), 1e-12);
  }

  @Test public void anglesStayInOneTurn() {
    // These two instants lie far outside the years the window allows.
    for (double t : new double[] {-1642689, 1e7}) {
      for (double a : new double[] {w.apogee(t), w.meanLong(t), w.meanAnom(t)}) {
        assertTrue(t + ": " + a, a >= 0.0 && a < 360.0);
      }
    }
  }
}
