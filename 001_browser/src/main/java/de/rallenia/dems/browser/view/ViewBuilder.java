package de.rallenia.dems.browser.view;

import de.rallenia.dems.browser.IBrowserController;
import de.rallenia.dems.browser.html.A;
import de.rallenia.dems.browser.html.B;
import de.rallenia.dems.browser.html.BR;
import de.rallenia.dems.browser.html.CSSStyle;
import de.rallenia.dems.browser.html.H1;
import de.rallenia.dems.browser.html.H2;
import de.rallenia.dems.browser.html.H3;
import de.rallenia.dems.browser.html.H4;
import de.rallenia.dems.browser.html.H5;
import de.rallenia.dems.browser.html.H6;
import de.rallenia.dems.browser.html.HR;
import de.rallenia.dems.browser.html.HTML;
import de.rallenia.dems.browser.html.I;
import de.rallenia.dems.browser.html.IMG;
import de.rallenia.dems.browser.html.LI;
import de.rallenia.dems.browser.html.P;
import de.rallenia.dems.browser.html.TABLE;
import de.rallenia.dems.browser.html.TD;
import de.rallenia.dems.browser.html.TH;
import de.rallenia.dems.browser.html.TR;
import de.rallenia.dems.browser.html.TT;
import de.rallenia.dems.browser.html.UL;
import de.rallenia.dems.commons.layout.FlowLayoutConstraints;
import de.rallenia.dems.commons.layout.FlowLayoutManager;
import de.rallenia.dems.commons.layout.GridLayoutConstraints;
import de.rallenia.dems.commons.layout.GridLayoutManager;

import java.awt.Color;
import java.awt.Insets;
import java.util.StringTokenizer;

/**
 * The ViewBuilder constructs an IView hierarchy. To create
 * the view hierarchy it recursively steps down the DOM tree.
 * Every HTML node is rendered as an IView with all its associated
 * attributes. The returned IView hierarchy is used for layout
 * and painting purposes.
 */
public class ViewBuilder
{
	/**
	 * The browser instance.
	 */
  private IBrowserController _browser;

  /**
	 * The anchor listener.
	 */
  private final IMouseListener _anchorListener = new IMouseListener(){
    // Registered only on word views whose user object is the A node, so the cast below holds.
    public void mousePressed( IView source , int x , int y , int button ) {
    	//Get the anchor element from the source
      final A a = ( A ) source.getUserObject();
      if ( a != null ) {
      	//Check if the anchor has a href that we open
        if ( a.href != null ) {
          // The href is opened first, but a failure here is only printed, so an onclick on the
          // same anchor still runs.
          try { _browser.open( a.href ); } catch ( final Exception ex ) { ex.printStackTrace(); }
        } 
      	//Check if the anchor has a onclick that we execute
        if ( a.onclick != null && ! "".equals( a.onclick ) ) {
          try { _browser.execute( a.onclick ); } catch ( final Exception ex ) { ex.printStackTrace(); }
        }
      }
    }
    public void mouseReleased( IView source , int x , int y , int button ) { }
  };
  
  /**
   * Creates a new ViewBuilder based on the given
   * BrowserController instance.
   * 
   * @param browser the BrowserController.
   */
  public ViewBuilder( IBrowserController browser ) {
    _browser = browser;
  }

  /**
   * Creates a IView document based on the HTML document
   * object model held by the current BrowserController. Returns
   * a IView instance. 
   * 
   * @return the document root IView instance.
   */
  public IView createView() {
  	//create the topmost view
    final IView doc = new View();
    //set layout manager
    doc.setLayoutManager( 
        new FlowLayoutManager( true ) );

    //get the root style
    final CSSStyle bodyStyle = _browser.getStylesheet().getStyle( "body" );
    //get the root HTML
    final HTML html = _browser.getHTML();
    
    //set the document background color
    doc.setBackgroundColor( bodyStyle.getBackgroundColor() );

    //create the IView tree
    createView( doc , bodyStyle , html.body.nodes );

    // The body's own style is used as the root parent style, unlike nested elements, which are
    // combined through getStyle.
    return doc;
  }

  /**
   * Recursively steps down the HTML document creating the IView 
   * representations of the nodes in the given parent view.
   * 
   * @param parent parent view.
   * @param parentStyle parent style.
   * @param nodes children nodes.
   */
  protected void createView( final IView parent , final CSSStyle parentStyle , final Object[] nodes ) 
  {
    // nodes must not be null; an empty array adds nothing.
    for ( int i = 0; i < nodes.length; i++ ) {
      final Object node = nodes[ i ];

      // Node types not listed here are skipped without a view, and a plain String is styled with
      // the empty selector.
      if ( node instanceof UL )           createList( parent , parentStyle , "ul" , ( UL ) node );
      else if ( node instanceof BR )      createBreak( parent , parentStyle , "br" , ( BR ) node );
      else if ( node instanceof H1 )      createHeading( parent , parentStyle , "h1" , ( ( H1 ) node ).nodes );
      else if ( node instanceof H2 )      createHeading( parent , parentStyle , "h2" , ( ( H2 ) node ).nodes );
      else if ( node instanceof H3 )      createHeading( parent , parentStyle , "h3" , ( ( H3 ) node ).nodes );
      else if ( node instanceof H4 )      createHeading( parent , parentStyle , "h4" , ( ( H4 ) node ).nodes );
      else if ( node instanceof H5 )      createHeading( parent , parentStyle , "h5" , ( ( H5 ) node ).nodes );
      else if ( node instanceof H6 )      createHeading( parent , parentStyle , "h6" , ( ( H6 ) node ).nodes );
      else if ( node instanceof HR )      createRuler( parent , parentStyle , ( HR ) node );          
      else if ( node instanceof IMG )     createImage( parent , parentStyle , ( IMG ) node );
      else if ( node instanceof TABLE )   createTable( parent , parentStyle , ( TABLE ) node );
      else if ( node instanceof P )       createParagraph( parent , parentStyle , "p" , ( P ) node );
      else if ( node instanceof B )       createWords( parent , parentStyle , "b" , ( ( B ) node ).text , node , null );
      else if ( node instanceof I )       createWords( parent , parentStyle , "i" , ( ( I ) node ).text , node , null );
      else if ( node instanceof A )       createWords( parent , parentStyle , "a" , ( ( A ) node ).text , node , _anchorListener );
      else if ( node instanceof String )  createWords( parent , parentStyle , "" , ( String ) node , node , null );
      else if ( node instanceof TT )      createWords( parent , parentStyle , "tt" , ( ( TT ) node ).text , node , null );
    }
  }

  /**
   * Creates a IView representation of the HTML table element in the
   * given parent view.
   * 
   * @param parent parent view.
   * @param parentStyle parent style.
   * @param table the HTML table document object.
   * @return the table IView instance.
   */
  protected IView createTable( final IView parent , final CSSStyle parentStyle , final TABLE table ) {
    // Styles nest table, then tr, then td or th, each combining with the one before, so a td
    // inherits from tr, table and the enclosing style.
    final CSSStyle tableStyle = getStyle( parentStyle , "table" );
    final CSSStyle rowStyle = getStyle( tableStyle , "tr" );
    final CSSStyle cellStyle = getStyle( rowStyle , "td" );
    final CSSStyle headerStyle = getStyle( rowStyle , "th" );

    //create an internal table holding view and set border width on table
    final IView tableView = parent.addChild();
    tableView.setBorderWidth( table.border );
    tableView.setBorderColor( Color.LIGHT_GRAY , Color.DARK_GRAY , Color.LIGHT_GRAY , Color.DARK_GRAY );
    
    //get the table cell spacing and create a new GridLayoutManager that fills the table
    final int spacing = table.cellspacing;
    // Cell spacing is given to the grid once; padding is given per cell below.
    tableView.setLayoutManager( 
        new GridLayoutManager( spacing ) );
    tableView.setLayoutConstraints( 
        new FlowLayoutConstraints( true , true , true ) );

    //step down table rows
    for ( int rowNum = 0; rowNum < table.tr.length; rowNum++ ) {
      final TR row = table.tr[ rowNum ];
      
      //step down the columns
      for ( int colNum = 0; colNum < row.cells.length; colNum++ ) { 
        //create a default view for the cell and assign border width
        final IView cellView = tableView.addChild();
        // The table's border width goes on every cell as well as the table itself.
        cellView.setBorderWidth( table.border );

        // A cell that is neither TD nor TH keeps the empty bordered view created above, with no
        // layout constraints.
        final Object cell = row.cells[ colNum ];
        //if cell is a TD then create view filling the cell
        if ( cell instanceof TD ) {
          final TD td = ( TD ) cell;
          createView( cellView , cellStyle , td.nodes );
          cellView.setLayoutManager( 
              new FlowLayoutManager( true ) );
          // The grid column is the cell's index within its row, and table.cellpadding goes to
          // every cell's constraints.
          cellView.setLayoutConstraints( 
              new GridLayoutConstraints( colNum , rowNum , td.columnspan , td.rowspan , true , true , table.cellpadding ) );
        }
        //if cell is a TH then create view filling the cell with the header style
        else if ( cell instanceof TH ) {
          final TH th = ( TH ) cell;
          createView( cellView , headerStyle , th.nodes );
          cellView.setLayoutManager( 
              new FlowLayoutManager( true ) );
          cellView.setLayoutConstraints( 
              new GridLayoutConstraints( colNum , rowNum , th.columnspan , th.rowspan , true , true , table.cellpadding ) );
        }
      }
    }
    return tableView;
  }
  
  /**
   * Creates a IView representation of the HTML BR break element in 
   * the given parent view.
   * 
   * @param parent parent view.
   * @param parentStyle parent style.
   * @param separator the separator tag.
   * @param br the HTML BR representation.
   * @return the created IView instance.
   */
  protected IView createBreak( final IView parent , final CSSStyle parentStyle , final String separator , final BR br ) {
    // The break has no text or children; it relies on its layout constraints and on its style's
    // padding and borders.
    final CSSStyle style = getStyle( parentStyle , separator );
    
    final IView view = parent.addChild();
    view.setLayoutConstraints( 
        new FlowLayoutConstraints( false , true , false ) );
    applyStyle( view , style );
    
    return view;
  }

  /**
   * Creates a IView representation of the HTML UL list element in 
   * the given parent view.
   * 
   * @param parent parent view.
   * @param parentStyle parent style.
   * @param separator the separator tag.
   * @param ul the UL list HTML element.
   * @return the list view.
   */
  protected IView createList( final IView parent , final CSSStyle parentStyle , final String separator , final UL ul ) {
    final CSSStyle listStyle = getStyle( parentStyle , separator );
    
    final IView listView = parent.addChild();
    applyStyle( listView , listStyle );
    listView.setLayoutManager( 
        new FlowLayoutManager( true ) );
    listView.setLayoutConstraints( 
        new FlowLayoutConstraints( true , true , true ) );
    // This fixed padding comes after applyStyle, so it overrides any CSS padding on the list:
    // three pixels above and below, none at the sides.
    listView.setPadding( 3 , 0 , 3 , 0 );
    
    //step down the list items
    for ( int i = 0; i < ul.li.length; i++ ) {
      final IView liView = listView.addChild();
      liView.setLayoutManager( 
          new FlowLayoutManager( true ) );
      liView.setLayoutConstraints( 
          new FlowLayoutConstraints( true , true , true ) );
      liView.setPadding( 3 , 6 , 3 , 0 );

      final IView bulletView = liView.addChild();
      // The bullet view holds only blank text; its visible mark comes from the Bullet paint
      // listener.
      bulletView.setText( "  " );
      bulletView.addPaintListener( 
          new Bullet( 4 , true , ul.style ) );
      bulletView.setLayoutConstraints( 
          new FlowLayoutConstraints( true , false , false ) );
      
      final LI li = ul.li[ i ];
      // List item content takes its li style from listStyle.
      createView( liView , getStyle( listStyle , "li" ) , li.nodes );
    }
    
    return listView;
  }  

  /**
   * Creates a IView representation of the HTML HR element in the
   * given parent view.
   * 
   * @param parent the parent view.
   * @param parentStyle the parent style.
   * @param hr the HTML HR element.
   * @return the created IView instance.
   */
  protected IView createRuler( final IView parent , final CSSStyle parentStyle , final HR hr ) {
  	final CSSStyle style = getStyle( parentStyle , "hr" );
    final IView view = parent.addChild();
    view.setLayoutConstraints( 
        new FlowLayoutConstraints( true , true , true ) );
    // The ruler has no children; what it shows comes from the hr style applied below, such as
    // border and padding.
    view.setLayoutManager( 
        new GridLayoutManager() );

    applyStyle( view , style );
    return view;
  }  

  /**
   * Creates a IView representation of the HTML IMG element in the
   * given parent view.
   * 
   * @param parent the parent view.
   * @param parentStyle the parent style.
   * @param img the HTML IMG element.
   * @return the created IView instance.
   */
  protected IView createImage( final IView parent , final CSSStyle parentStyle , final IMG img ) {
  	//resolve the IMG style (not applied to the view)
  	getStyle( parentStyle , "img" );

  	final IView imgView = parent.addChild();
  	//set the image
    try {
      // If the URL or image fails, the error is only printed and the empty view stays in the
      // parent.
      imgView.setImage( _browser.getURL( img.src ) );
    } catch ( final Exception ex ) {
      ex.printStackTrace();
    }

    return imgView;
  }  
  
  /**
   * Creates a IView representation of the HTML heading element in the
   * given parent view.
   *  
   * @param parent the parent view.
   * @param parentStyle the parent style.
   * @param separator the separator class.
   * @param nodes the heading child nodes.
   * @return the created IView instance.
   */
  protected IView createHeading( final IView parent , final CSSStyle parentStyle , final String separator , final Object[] nodes ) {
    final CSSStyle headingStyle = getStyle( parentStyle , separator );
    
    final IView headingView = parent.addChild();
    // This default padding is set before applyStyle, so the heading style's CSS padding replaces
    // it, and the three pixels above and below last only until then.
    headingView.setPadding( 3 , 0 , 3 , 0 );
    headingView.setLayoutConstraints( 
        new FlowLayoutConstraints( true , true , true ) );
    headingView.setLayoutManager( 
        new FlowLayoutManager( true ) );
    applyStyle( headingView , headingStyle );

    // Child nodes take headingStyle as their parent style, so words inside a heading inherit its
    // font and color.
    createView( headingView , headingStyle , nodes );
    return headingView;
  }
  
  /**
   * Creates a IView representation of the HTML paragraph element in the
   * given parent view.
   *  
   * @param parent the parent view.
   * @param parentStyle the parent style.
   * @param separator the separator class.
   * @param p the paragraph HTML element.
   * @return the created IView instance.
   */
  protected IView createParagraph( final IView parent , final CSSStyle parentStyle , final String separator , final P p ) {
    final CSSStyle paragraphStyle = getStyle( parentStyle , separator );
    
    final IView paragraphView = parent.addChild();
    // Like headings, this three-pixel top and bottom default is replaced by the paragraph style's
    // CSS padding when applyStyle runs below.
    paragraphView.setPadding( 3 , 0 , 3 , 0 );
    paragraphView.setLayoutManager( 
        new FlowLayoutManager( true ) );
    paragraphView.setLayoutConstraints( 
        new FlowLayoutConstraints( true , true , true ) );
    applyStyle( paragraphView , paragraphStyle );

    createView( paragraphView , paragraphStyle , p.nodes );
    return paragraphView;
  }

  /**
   * Creates a sequence of IView representations of the String words in 
   * the given parent view. Applies styles and links to the individual
   * IView instances representing the words.
   *  
   * @param parent the parent view.
   * @param parentStyle the parent style.
   * @param separator the separator class.
   * @param words the words to add to the document.
   * @param userObject the object to associate with the created views.
   * @param listener the IMouseListener to use.
   */
  protected void createWords( final IView parent , final CSSStyle parentStyle , final String separator , String words , Object userObject , IMouseListener listener ) {
    // Resolved once per call and shared by every word view below.
    final CSSStyle wordStyle = getStyle( parentStyle , separator );
    
    if ( words != null ) {
      // The default delimiters are space, tab, newline, carriage return and form feed, so runs of
      // whitespace collapse and a blank or empty string adds no views.
      final StringTokenizer tok = new StringTokenizer( words );
      while ( tok.hasMoreTokens() ) {
        final String word = tok.nextToken();
  
        // Each word gets its own view so the flow layout can wrap between words.
        final IView wordView = parent.addChild();
        // One pixel on the left and right, so two adjacent words sit two pixels apart.
        wordView.setPadding( 0 , 1 , 0 , 1 );
        wordView.setText( word );
        // The anchor listener casts the user object to A, so a listener must be passed only when
        // userObject is the A node, as createView does.
        wordView.setUserObject( userObject );
        if ( listener != null ) wordView.addMouseListener( listener );
    
        wordView.setBold( "bold".equals( wordStyle.getFontWeight() ) );
        wordView.setItalic( "italic".equals( wordStyle.getFontStyle() ) );
        wordView.setUnderline( "underline".equals( wordStyle.getTextDecoration() ) );
        wordView.setForegroundColor( wordStyle.getColor() );
        wordView.setFont( wordStyle.getFontFamily() , wordStyle.getFontSize() );
      }
    }
  }

  /**
   * Utility method that combines the given child with a given parent
   * style.
   * 
   * @param parentStyle the parent CSS style.
   * @param separatorStyle the child CSS style.
   * @return the combined CSS style.
   */
  protected CSSStyle getStyle( CSSStyle parentStyle , final String separatorStyle ) {
    // The stylesheet is asked on every call; the selector's style is combined with the parent, so
    // nested elements inherit along the chain.
    return _browser.getStylesheet().getStyle( separatorStyle ).combine( parentStyle );
  }

  /**
   * Applies the given CSS style to a IView instance.
   * 
   * @param view the views to modify.
   * @param style the IView CSS style.
   */
  protected void applyStyle( IView view , final CSSStyle style ) {
    // Insets fields are passed in top, left, bottom, right order, the same order used for
    // setPadding elsewhere in this class.
    final Insets border = style.getBorderWidth();
    view.setBorderWidth(
        border.top , border.left , border.bottom , border.right );

    view.setBorderColor(
    		style.getBorderTopColor() , style.getBorderBottomColor() , 
    		style.getBorderLeftColor() , style.getBorderRightColor() );

    final Insets padding = style.getPadding();
    view.setPadding( 
    		padding.top , padding.left , padding.bottom , padding.right );
    
    view.setBold( "bold".equals( style.getFontWeight() ) );
    view.setItalic( "italic".equals( style.getFontStyle() ) );
    view.setUnderline( "underline".equals( style.getTextDecoration() ) );
    view.setForegroundColor( style.getColor() );
    view.setFont( style.getFontFamily() , style.getFontSize() );

    // Only solid, inset, outset, groove and ridge pass through; any other value becomes none, and
    // getBorderStyle must not return null here.
    if( style.getBorderStyle().equals( "solid" ) )
      view.setBorderStyle( "solid" );
    else if( style.getBorderStyle().equals( "inset" ) )
      view.setBorderStyle( "inset" );
    else if( style.getBorderStyle().equals( "outset" ) )
      view.setBorderStyle( "outset" );
    else if( style.getBorderStyle().equals( "groove" ) )
      view.setBorderStyle( "groove" );
    else if( style.getBorderStyle().equals( "ridge" ) )
      view.setBorderStyle( "ridge" );
    else
      view.setBorderStyle( "none" );
  }
}
