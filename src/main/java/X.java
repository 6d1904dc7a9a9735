/**
 * Opens the shared maximized undecorated window, registers its key listener, and records its size.
 */
class X{

	static void G(){
		RUN frame=RUN.C=new RUN();
		frame.addKeyListener(frame);
		frame.setDefaultCloseOperation(3);
		frame.setUndecorated(true);
		frame.setExtendedState(6);
		frame.setVisible(true);
		RUN.J[122]=frame.getWidth();
		RUN.J[123]=frame.getHeight();

	}
}
