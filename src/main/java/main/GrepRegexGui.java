/*
 * Builds a Swing grep tool that runs either as a browser applet or, through main, as a window of
 * its own. Both paths call initialiser to lay out a search field, a text area, three option boxes
 * and Run and Copy buttons on the content pane; the applet path first checks its page parameter
 * and host. Run loads the text area's lines into a GrepRegex, filters them by substring with the
 * chosen options, and writes the result back into the same area. The static isApplication flag
 * must be set before construction, as main does, since the constructor and init each act on only
 * one value of it.
 */
package main;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import required.ColorFunctions;
import required.Domain;
import required.GrepRegex;
import required.Message;

public class GrepRegexGui extends JApplet implements FocusListener {

	private static final String		copyright						= "Copyright (c) 2012 by Jordan Sample - All Rights Reserved";
	private static final long 		serialVersionUID				= 1L;
	/**
	 * Read by both the constructor and init to choose the mode; main sets it true before
	 * constructing, and the browser path leaves it false.
	 */
	public static boolean 			isApplication = false;
	/**
	 * Read by setVisibility; only main sets it to true.
	 */
	public static boolean 			isVisible = false;
	/**
	 * With FRAME_SIZE_Y this is also the smallest applet size at which appletDisplayHandler keeps
	 * the content shown.
	 */
	private static final int		FRAME_SIZE_X 					= 450;
	private static final int		FRAME_SIZE_Y 					= 555;
	/** Put in the field when it is left empty. Run reads it as no expression. */
	private static final String		SEARCH_PROMPT					= "Enter search expression here";
	
	public  JFrame					frame;
	private GrepRegex 				grep;
	private JTextArea 				input;
	private JTextField 				regex;
	private JButton 				run, copy;
	private JPanel 					buttonPanel;
	private Container 				contentPane;
	private JScrollPane 			scrollPane;
	/**
	 * Set once the zoom warning has been shown, so later small resizes hide the content without
	 * repeating the dialog.
	 */
	private boolean 				zoomWarningShown;
	/**
	 * One constraints object is reused for every row; GridBagLayout keeps its own copy at each
	 * add, so later changes do not move components already placed.
	 */
	private GridBagConstraints 		constraints;
	private JCheckBox				grepInversion, ignoreCase, showLines; 
	
	@Override
	public void init() {
		// Only the browser path runs here; in application mode the constructor has already built
		// the interface.
		if(!isApplication) {
			String copyrightVerify = getParameter("copyright");
			if(copyrightVerify==null || !copyrightVerify.equals("Copyright (c) 2012 by Jordan Sample - All Rights Reserved")) {				
				Message.showMessage("Invalid Copyright", "WARNING", "warning");
				return;
			}
			// The host of the page that loaded the applet must equal the value from
			// Domain.getDomain(); on a mismatch the build is skipped.
			if(!getDocumentBase().getHost().equals(Domain.getDomain()))	{
				Message.showMessage("Unauthorised Applet Use", "ERROR", "error");
				return;
			}	
			initialiser();
			// Adding the listener before setSize means the size change made here is also checked
			// against the minimum size.
			includeResizeEvent();
			setSize (FRAME_SIZE_X, FRAME_SIZE_Y);
		}
	}
	
	/**
	 * public constructor for use as a standalone application
	 */
	public GrepRegexGui() {
		super();
		// In applet mode the browser creates the object and init does the building, so nothing is
		// built here.
		if(isApplication) {
			initialiser();
			frame = new JFrame ();	
			frame.setMinimumSize(new Dimension(FRAME_SIZE_X, FRAME_SIZE_Y));
			frame.setSize	 	(FRAME_SIZE_X, FRAME_SIZE_Y);
			frame.setLocationRelativeTo(null);
			frame.setTitle 		("Grep Program");
			// Without this the frame only hides on close and the process lives on with no window.
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			// The applet's own content pane, filled by initialiser, is placed into the frame, so
			// the same components serve both modes.
			frame.add(contentPane);
			setVisibility();	
		}
	}
	
	/**
	 * Creates the filter engine and every component, then lays them out, colours them and sets
	 * their icons; those last three steps need all components created first.
	 */
	private void initialiser() {
		grep 							= new GrepRegex 	();
		contentPane 					= getContentPane 	();
		contentPane.setLayout			(new GridBagLayout());
		input 							= new JTextArea 	();
		// No starting text: until the field first loses focus it holds an empty string, which in
		// normal mode matches every line.
		regex = new JTextField ();
		regex.addFocusListener 			(this);
		regex.setFont 					(new Font("Serif", Font.BOLD, 13));
		
		grepInversion					= new JCheckBox 	("Show lines that do not contain the expression");
		grepInversion.setFocusPainted 	(false);
		ignoreCase						= new JCheckBox		("Show lines without matching the case");
		ignoreCase.setFocusPainted		(false);
		showLines						= new JCheckBox		("Show the line numbers");
		showLines.setFocusPainted		(false);
		
		// Button images are loaded from the classpath under /files/images; the empty border leaves
		// only the icon drawn.
		run = new JButton (new ImageIcon (getClass().getResource("/files/images/GrepRunNormal.png")));
		run.setRolloverIcon   (new ImageIcon (getClass().getResource("/files/images/GrepRunRollover.png")));
		run.setPressedIcon    (new ImageIcon (getClass().getResource("/files/images/GrepRunPressed.png")));
		run.setBorder			(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		run.addActionListener (new RunButtonListener());
		
		copy = new JButton (new ImageIcon (getClass().getResource("/files/images/GrepCopyNormal.png")));
		copy.setRolloverIcon (new ImageIcon (getClass().getResource("/files/images/GrepCopyRollover.png")));
		copy.setPressedIcon	 (new ImageIcon (getClass().getResource("/files/images/GrepCopyPressed.png")));
		copy.setBorder			(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		copy.addActionListener(new CopyButtonListener());
		
		scrollPane = new JScrollPane(input, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		buttonPanel = new JPanel();		
		buttonPanel.setLayout			(new FlowLayout (FlowLayout.LEADING));
		buttonPanel.setBorder			(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		buttonPanel.add(run);
		buttonPanel.add(copy);
		
		gridBagConstraints();
		setColors();
		setGraphicIcons();
	}
	
	private void setColors() {
		// Each component gets a new Color built from its own calls to ColorFunctions.red, green
		// and blue.
		contentPane.setBackground(new java.awt.Color (ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		grepInversion.setBackground(new java.awt.Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		buttonPanel.setBackground(new java.awt.Color (ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		ignoreCase.setBackground(new java.awt.Color  (ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		showLines.setBackground(new java.awt.Color   (ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		
		regex.setBackground(new java.awt.Color (ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
		input.setBackground(new java.awt.Color (ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue()));
	}
	
	private void setGraphicIcons() {
		// All three boxes share one set of four images, for unselected, selected and the two
		// disabled states.
		grepInversion.setIcon					(new ImageIcon (getClass().getResource("/files/images/CheckBoxNormalUnselected.png")));
		grepInversion.setSelectedIcon			(new ImageIcon (getClass().getResource("/files/images/CheckBoxNormalSelected.png")));
		grepInversion.setDisabledIcon			(new ImageIcon (getClass().getResource("/files/images/CheckBoxDisabledUnselected.png")));
		grepInversion.setDisabledSelectedIcon	(new ImageIcon (getClass().getResource("/files/images/CheckBoxDisabledSelected.png")));
		
		ignoreCase.setIcon						(new ImageIcon (getClass().getResource("/files/images/CheckBoxNormalUnselected.png")));
		ignoreCase.setSelectedIcon				(new ImageIcon (getClass().getResource("/files/images/CheckBoxNormalSelected.png")));
		ignoreCase.setDisabledIcon				(new ImageIcon (getClass().getResource("/files/images/CheckBoxDisabledUnselected.png")));
		ignoreCase.setDisabledSelectedIcon		(new ImageIcon (getClass().getResource("/files/images/CheckBoxDisabledSelected.png")));
		
		showLines.setIcon						(new ImageIcon (getClass().getResource("/files/images/CheckBoxNormalUnselected.png")));
		showLines.setSelectedIcon				(new ImageIcon (getClass().getResource("/files/images/CheckBoxNormalSelected.png")));
		showLines.setDisabledIcon				(new ImageIcon (getClass().getResource("/files/images/CheckBoxDisabledUnselected.png")));
		showLines.setDisabledSelectedIcon		(new ImageIcon (getClass().getResource("/files/images/CheckBoxDisabledSelected.png")));
	}
	
	private void gridBagConstraints() {
		
		// Components go in one column, rows 0 to 5 from top to bottom, each spanning three cells
		// and stretched to the row width.
		constraints = new GridBagConstraints();
		constraints.fill 		= GridBagConstraints.HORIZONTAL;
		constraints.insets 		= new Insets (10,0,0,0);
		// An ipadx of 400 widens the field beyond its preferred width; the text area below also
		// gets ipady 250 for its height.
		constraints.ipadx		= 400;
		constraints.ipady		= 0;
		constraints.gridwidth 	= 3;
		constraints.weightx 	= 0;
		constraints.weighty 	= 0;
		constraints.gridx 		= 0;
		constraints.gridy 		= 0;					
		contentPane.add (regex, constraints);
		
		constraints.insets 		= new Insets (0,0,0,0);
		constraints.ipadx		= 400;
		constraints.ipady		= 250;
		constraints.gridwidth 	= 3;
		constraints.weightx 	= 0;
		constraints.weighty 	= 0;
		constraints.gridx 		= 0;
		constraints.gridy 		= 1;					
		contentPane.add (scrollPane, constraints);
		
		constraints.insets 		= new Insets (0,0,0,0);
		constraints.ipadx		= 0;
		// Each option box gets 30 pixels of extra height as spacing between rows.
		constraints.ipady		= 30;
		constraints.gridwidth 	= 3;
		constraints.weightx 	= 0;
		constraints.weighty 	= 0;
		constraints.gridx 		= 0;
		constraints.gridy 		= 2;					
		contentPane.add (grepInversion, constraints);
		
		constraints.insets 		= new Insets (0,0,0,0);
		constraints.ipadx		= 0;
		constraints.ipady		= 30;
		constraints.gridwidth 	= 3;
		constraints.weightx 	= 0;
		constraints.weighty 	= 0;
		constraints.gridx 		= 0;
		constraints.gridy 		= 3;					
		contentPane.add (ignoreCase, constraints);
		
		constraints.insets 		= new Insets (0,0,0,0);
		constraints.ipadx		= 0;
		constraints.ipady		= 30;
		constraints.gridwidth 	= 3;
		constraints.weightx 	= 0;
		constraints.weighty 	= 0;
		constraints.gridx 		= 0;
		constraints.gridy 		= 4;					
		contentPane.add (showLines, constraints);
		
		// Only this row has weighty 1, so all spare height goes to it and PAGE_END pins the
		// buttons to its bottom; anchor is set only here, so rows above keep the default centre.
		constraints.anchor		= GridBagConstraints.PAGE_END;
		constraints.insets 		= new Insets (10,10,10,0);
		constraints.ipadx		= 0;
		constraints.ipady		= 0;
		constraints.gridwidth 	= 3;
		constraints.weightx 	= 0;
		constraints.weighty 	= 1;
		constraints.gridx 		= 0;
		constraints.gridy 		= 5;					
		contentPane.add (buttonPanel, constraints);
	}
	
	/*
	 * inner class
	 */
	private class RunButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent ae) {
								
			// Both lists and the joined text are reset first, because combineLinesToString appends
			// to the previous output; without this each run would repeat earlier results.
			grep.clearContainers();
			grep.setCombinedText("");
			
			// split drops trailing empty strings, so blank lines at the end are lost, while an
			// empty area gives a single empty line; a carriage return stays at its line's end.
			for(String line : input.getText().split("\\n")) {
				grep.addLine(line);
			}
			
			// The field text is passed as a plain substring, not as a pattern. The prompt that focusLost
			// puts in an empty field stands for no expression, so normal mode keeps every line.
			if (grepInversion.isSelected())
				grep.addUnmatchingLines(regex.getText(), showLines.isSelected(), ignoreCase.isSelected());
			else 
				grep.addCommonLines(regex.getText().equals(SEARCH_PROMPT) ? "" : regex.getText(), showLines.isSelected(), ignoreCase.isSelected());
			// The filtered lines replace the input, each ending with a newline, so a second Run
			// filters the previous result and numbers lines by their new positions. For example,
			// with lines apple, berry and cherry and the expression rr, berry and cherry remain,
			// numbered 2 and 3 when line numbers are shown.
			input.setText(grep.combineLinesToString());
		}
	}
	
	/*
	 * inner class
	 */
	private class CopyButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent ae) {			
			// Copies the whole area, which after Run is the filtered output; the null owner means
			// no notice when the clipboard content is later replaced.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents (new StringSelection(input.getText()), null);
		}
	}

	@Override
	public void focusGained(FocusEvent fe) {
		// Any focus gain clears the field, so a typed expression is erased whenever the user
		// returns to it, not only the prompt.
		if(regex.hasFocus())
			regex.setText(null);		
	}

	@Override
	public void focusLost(FocusEvent fe) {
		// Refills an empty field with the prompt when focus leaves; Run maps the prompt back to no
		// expression in normal mode.
		if(regex.getText().length()==0)
			regex.setText(SEARCH_PROMPT);		
	}
	
	public void setVisibility() {
		// Needs the frame built in application mode; in applet mode frame stays null.
		if(isVisible)
			frame.setVisible 		(true);
		else									
			frame.setVisible 		(false); 
	}
	
	/**
	 * Shows or hides the whole interface without touching the frame.
	 */
	public void setContentDisplay(boolean b) {
		contentPane.setVisible 		(b);
	}
	

	/**
	 * This adds the event listener to the applet
	 */
	private void includeResizeEvent() {
		// componentResized fires on each size change of the applet, including the one made by
		// setSize in init.
		this.addComponentListener(new ComponentAdapter() {
			  public void componentResized(ComponentEvent ce) {
			    appletDisplayHandler();
			  }
		});
	}
	/**
	 * This checks for when websites are browsed with a zoomed-out
	 * screen, ie < 100%.  Under this condition, the applet's content cannot be displayed
	 * sensibly, so better to show a warning.
	 */
	private void appletDisplayHandler() {
		// Content shows only at 450 by 555 or larger; for example a 400-wide applet hides it, and
		// a later resize back to full size shows it again.
		if (getWidth() < FRAME_SIZE_X || getHeight() < FRAME_SIZE_Y) {
			contentPane.setVisible(false);
			// The dialog appears at most once per instance.
			if(!zoomWarningShown) {
				Message.showMessage("It appears that web pages in your browser are zoomed out. \n\nIn order to display the applet, your browser needs to be set " +
						"\nat its default zoom level of 100% or greater. " +
						"\n\nSorry about that.", "Browser zoom setting", "warning");
				zoomWarningShown = true;
			}
		} else { 
			contentPane.setVisible(true);
		}
	}
	
	public static void main(String [] args) {
		// Both flags must be set before construction, since the constructor reads them to build
		// and show the frame.
		isApplication = true;
		isVisible = true;
		new GrepRegexGui();
	}
}
