import javax.swing.JFrame;

/**
 * Opens the shared maximized undecorated window, registers its key listener, and records its size.
 */
class X{

	static void G(){
		RUN frame=RUN.C=new RUN();
		frame.addKeyListener(frame);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setUndecorated(true);
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame.setVisible(true);
		RUN.J[122]=frame.getWidth();
		RUN.J[123]=frame.getHeight();

	}
}
