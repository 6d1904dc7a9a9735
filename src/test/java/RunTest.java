import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;

/** The start as a user runs it, and the window X opens: the screen and the keys. Needs a display. */
public class RunTest{

	@BeforeClass
	public static void open(){
		if(RUN.C==null)X.G();
	}

	// HLT, then UD2 at guest 1: the run resumes after the HLT and ends at the UD2
	@Test
	public void startRunsUntilAStop()throws Exception{
		File f=File.createTempFile("prog",".bin");
		f.deleteOnExit();
		Files.write(f.toPath(),new byte[]{(byte)0xf4,0x0f,0x0b});
		Process p=new ProcessBuilder(System.getProperty("java.home")+"/bin/java","-cp",System.getProperty("java.class.path"),"RUN",f.getPath()).start();
		String err=new String(p.getErrorStream().readAllBytes());
		assertEquals(1,p.waitFor());
		assertTrue(err,err.startsWith("stop at 00000001: 0f 0b"));
	}

	@Test
	public void paintScalesTheGuestFrame(){
		RUN.S(983040+0xA0000,0xff0000);
		RUN.S(983040+0xA0000+(199*320+319)*4,0x0000ff);
		BufferedImage m=new BufferedImage(RUN.J[122],RUN.J[123],BufferedImage.TYPE_INT_RGB);
		RUN.C.paint(m.getGraphics());
		assertEquals(0xff0000,m.getRGB(0,0)&0xffffff);
		assertEquals(0x0000ff,m.getRGB(RUN.J[122]-1,RUN.J[123]-1)&0xffffff);
		assertEquals(0,m.getRGB(RUN.J[122]/2,RUN.J[123]/2)&0xffffff);
	}

	@Test
	public void heldKeysAreReadable(){
		RUN.C.dispatchEvent(new KeyEvent(RUN.C,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_LEFT,KeyEvent.CHAR_UNDEFINED));
		assertEquals(1,RUN.R[983040+0x9FF00+37]);
		RUN.C.dispatchEvent(new KeyEvent(RUN.C,KeyEvent.KEY_RELEASED,0,0,KeyEvent.VK_LEFT,KeyEvent.CHAR_UNDEFINED));
		assertEquals(0,RUN.R[983040+0x9FF00+37]);
	}
}
