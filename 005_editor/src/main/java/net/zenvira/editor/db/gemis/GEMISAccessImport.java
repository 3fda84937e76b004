package net.zenvira.editor.db.gemis;

import de.rallenia.dems.commons.xml.ConvertText;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Driver;
import java.util.Vector;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import net.zenvira.editor.db.gemis.dbhelp.Input;
import net.zenvira.editor.db.gemis.dbhelp.Material;
import net.zenvira.editor.db.gemis.dbhelp.MaterialCatalog;
import net.zenvira.editor.db.gemis.dbhelp.ModelIO;
import net.zenvira.editor.db.gemis.dbhelp.Output;
import net.zenvira.editor.db.gemis.dbhelp.ProductSystemMetaModel;
import net.zenvira.editor.db.gemis.dbhelp.UnitProcess;
import net.zenvira.editor.db.gemis.sql.GEMISDatabase;
import net.zenvira.editor.db.gemis.sql.GEMISDirektemissionenRow;
import net.zenvira.editor.db.gemis.sql.GEMISGesamtemissionenRow;
import net.zenvira.editor.db.gemis.sql.GEMISHilfsinputRow;
import net.zenvira.editor.db.gemis.sql.GEMISMaterialRow;
import net.zenvira.editor.db.gemis.sql.GEMISMixerRow;
import net.zenvira.editor.db.gemis.sql.GEMISOrtsbezuegeRow;
import net.zenvira.editor.db.gemis.sql.GEMISProdukteRow;
import net.zenvira.editor.db.gemis.sql.GEMISProzesseRow;
import net.zenvira.editor.db.gemis.sql.GEMISReferenzenRow;

/**
 * Import ASCII-Daten из MS Access DB in XML-Datei
 */
public class GEMISAccessImport 
{
//************************** DB Connection *******************************
	private static final Logger LOGGER = Logger.getLogger( GEMISAccessImport.class.getName() );

	/** Register for all GUIDs */
	private final GUIDRegistry _registry = new GUIDRegistry();

	/** Все строки таблицы Prozesse */
	private GEMISProzesseRow[] _prozesse;

	/** Все строки таблицы Produkte */
	private GEMISProdukteRow[] _produkte;

	/** Все строки таблицы Material */
	private GEMISMaterialRow[] _material;

	/** Все строки таблицы Mixer */
	private GEMISMixerRow[] _mixer;

	/** Все строки таблицы Ortsbezuege */
	private GEMISOrtsbezuegeRow[] _ortsbezuege;

	/** Все строки таблицы Direktemissionen */
	private GEMISDirektemissionenRow[] _direktemissionen;

	/** Все строки таблицы Gesamtemissionen */
	private GEMISGesamtemissionenRow[] _gesamtemissionen;

	/** Все строки таблицы Referenzen */
	private GEMISReferenzenRow[] _referenzen;

	/** Все строки таблицы Hilfsinput */
	private GEMISHilfsinputRow[] _hilfsinput;

//*********************** column names******************************************
	/** Title - строка заголовка колонок таблицы ACCESS
	 * */
		private String[] _prozesseColTitle;
	 
		private String[] _produkteColTitle;
		
		private String[] _materialColTitle;
		
		private String[] _mixerColTitle;
		
		private String[] _ortsbezuegeColTitle;
		
		private String[] _direktemissionenColTitle;
		
		private String[] _gesamtemissionenColTitle;
		
		private String[] _referenzenColTitle;
		
		private String[] _hilfsinputColTitle;
		
		/**
		 * Set by run() from loadDatabase. It bounds the emission field loop in createMetaModel.
		 */
		private int _gesemissLength;
	
	private ConvertText _ct = new ConvertText();

//*********************** hier Datenbank anbinden ******************************	
	public static void main(String args[]) {		
		// настройки логирования из logging.properties
		final String _logFile = "../net.zenvira.editor.product/log/logging.properties";		
			System.out.println("testing DB!");
			LogManager logManager = LogManager.getLogManager();
			
			// The path is relative to the working directory. A missing or unreadable file only
			// prints a message, and logging keeps its defaults.
			try{
				{
					System.out.println("LogManager = " + logManager.toString());
					FileInputStream in = new FileInputStream(_logFile);
					try {
						logManager.readConfiguration(in);
					} finally {
						in.close();
					}
				}
			} catch (FileNotFoundException ex) {
				System.out.println("File 'logging.properties' not found!");
			} catch (IOException ex) {
				System.out.println("IO exception while loading file 'logging.properties'!");
			} 
			LOGGER.exiting("ZenviraPlugin","ZenviraPlugin");
			LOGGER.info( "Logging with JDK!" );

		    // Importer anlegen
			GEMISAccessImport ai = new GEMISAccessImport();
			// MDB lesen und in das XML-Format uebertragen
			ai.run();
	}

    /**
     * This is an ODBC data source name, not a file path. The source must be configured on the
     * machine before running; with the stand-in bridge of stubs/jdbc-odbc by
     * -Dodbc.gemis42ges=<file.mdb> or an entry in odbc.properties.
     */
    private  static final String URL = "jdbc:odbc:gemis42ges"; //<-установить имя для входного файла БД!
    
	/**
	 * Held as a class literal, so this file compiles only against the JDBC-ODBC bridge, which was
	 * removed in Java 8, or its stand-in in stubs/jdbc-odbc.
	 */
	private static final Class DRIVER_CLASS = sun.jdbc.odbc.JdbcOdbcDriver.class;

	/**
	 * Default Constructor
	 */
	public GEMISAccessImport() {
		super();
	}

	/**
	 * Run конвертации.
	 */
	public void run() {
		   try 
		   {
			   // loadDatabase must run first. createMetaModel and createReferenceData read the row
			   // arrays it fills, and the emission loop uses _gesemissLength. Any exception is
			   // printed, and the remaining stages are skipped.
			   System.out.println("Reading ACCESS Database.");
			// Load MS Access table into the importA - все таблицы
			   // считать БД; возвращается количество полей таблицы Gesamtemissionen
				_gesemissLength = loadDatabase();

			// Create modell from table rows
			ProductSystemMetaModel metaModel = createMetaModel();
			
			// Write modell
			writeMetaModel(metaModel);
			
			String[][] textp;
			textp = createReferenceData();
			writeReferenceData(textp, "references.xml");

		    } catch (Exception ex) {
			ex.printStackTrace();}
	} 
	
	
	/**
	 * Данные читаются из DB и имена полей таблиц сохраняются.
	 * 
	 * @return количество полей таблицы Gesamtemissionen
	 * @exception Exception
	 */
	public int loadDatabase() throws Exception {
		System.out.println("Start loadDatabase()");
		// Load the driver
        final Driver driver = (Driver) DRIVER_CLASS.newInstance();
		// All tables are read through this one database object, over the ODBC data source in URL.
		final GEMISDatabase db = new GEMISDatabase(URL, driver);
		
		
		// Load the table "Prozesse"		
		_prozesse = db.getProcessTable().findAll();
		// Select the column names for "Prozesse"
		final int prozesseLen = GEMISProzesseRow.class.getDeclaredFields().length;
		// Column titles are the declared field names of each row class, in reflection order, not
		// names read from the database.
		_prozesseColTitle = new String[prozesseLen];
		for (int i = 0; i < prozesseLen; i++) {
			_prozesseColTitle[i] = GEMISProzesseRow.class.getDeclaredFields()[i].getName();
		}
		System.out.println("...Prozesse done.");

		// Load the table "Produkte"		
		_produkte = db.getProductTable().findAll();
		// Select the column names for "Produkte"
		final int produkteLen = GEMISProdukteRow.class.getDeclaredFields().length;
		_produkteColTitle = new String[produkteLen];
		for (int i = 0; i < produkteLen; i++) {
			_produkteColTitle[i] = GEMISProdukteRow.class.getDeclaredFields()[i].getName();
		}
		System.out.println("...Produkte done.");

		// Load the table "Material"		
		_material = db.getMaterialTable().findAll();
		// Select the column names for "Material"
		final int materialLen = GEMISMaterialRow.class.getDeclaredFields().length;
		_materialColTitle = new String[materialLen];
		for (int i = 0; i < materialLen; i++) {
			_materialColTitle[i] = GEMISMaterialRow.class.getDeclaredFields()[i].getName();
		}
		System.out.println("...Material done.");
				
		// Load the table "Mixer"		
		_mixer = db.getMixerTable().findAll();
		// Select the column names for "Mixer"
		final int mixerLen = GEMISMixerRow.class.getDeclaredFields().length;
		_mixerColTitle = new String[mixerLen];
		for (int i = 0; i < mixerLen; i++) {
			_mixerColTitle[i] = GEMISMixerRow.class.getDeclaredFields()[i].getName();
		}
		System.out.println("...Mixer done.");

		// Load the table "Hilfsinput"		
		_hilfsinput = db.getHilfsinputTable().findAll();
		// Select the column names for "Hilfsinput"
		final int hilfsinputLen = GEMISHilfsinputRow.class.getDeclaredFields().length;
		_hilfsinputColTitle = new String[hilfsinputLen];
		for (int i = 0; i < hilfsinputLen; i++) {
			_hilfsinputColTitle[i] = GEMISHilfsinputRow.class.getDeclaredFields()[i].getName();
		}
		System.out.println("...Hilfsinput done.");
					
		// Load the table "Direktemissionen"		
		_direktemissionen = db.getDirektemissionenTable().findAll(); 
		// Select the column names for "Direktemissionen"
		final int direktemissionenLen =GEMISDirektemissionenRow.class.getDeclaredFields().length;
		_direktemissionenColTitle = new String[direktemissionenLen];
		for (int i = 0; i < direktemissionenLen; i++) {
			_direktemissionenColTitle[i] = GEMISDirektemissionenRow.class.getDeclaredFields()[i].getName();
		}
		System.out.println("...Direktemissionen done.");
		
		// Load the table "Gesamtemissionen"		
		_gesamtemissionen = db.getGesamtemissionenTable().findAll(); 		
		// Select the column names for "Gesamtemissionen"
		final int gesamtemissionenLen = GEMISGesamtemissionenRow.class.getDeclaredFields().length;
		_gesamtemissionenColTitle = new String[gesamtemissionenLen];
		for (int i = 0; i < gesamtemissionenLen; i++) {
			_gesamtemissionenColTitle[i] = GEMISGesamtemissionenRow.class.getDeclaredFields()[i].getName();
		}
		System.out.println("...Gesamtemissionen done.");
		
		// Load the table "Referenzen"		
		_referenzen = db.getReferenzenTable().findAll(); 		
		// Select the column names for "Referenzen"
		final int referenzenLen = GEMISReferenzenRow.class.getDeclaredFields().length;
		_referenzenColTitle = new String[referenzenLen];
		for (int i = 0; i < referenzenLen; i++) {
			_referenzenColTitle[i] = GEMISReferenzenRow.class.getDeclaredFields()[i].getName();
		}
		System.out.println("...Referenzen done.");

		// The Gesamtemissionen field count is returned. run() stores it in _gesemissLength.
		return gesamtemissionenLen;
	}

/**
 * Создает MetaModel из загруженных таблиц.
 */
public ProductSystemMetaModel createMetaModel() throws Exception {
		System.out.println("erstelle MetaModel");
		ProductSystemMetaModel model = null;// создается после определения структуры в MetaModel	
        
//****************** Produkte параметры (name должно быть уникально!)*******************************************************
		final MaterialCatalog catalog = new MaterialCatalog();

		//Общий каталог ProduktNames
		for (int i = 0; i < _produkte.length; i++) {
			if(_produkte[i].langid != 1029) //чешские не читать в каталог
			{
				//new Material - создание каждого отдельно для записи в MaterialCatalog
				Material mat[] = new Material[_produkte.length];
				// Only slot i of mat is used. Each product becomes a catalog material and then
				// gets category attributes from its HTML path.
				mat[i] = new Material(_produkte[i], catalog);
					catalog.defineMaterial(mat[i]);
				mat[i].setAttributes();
				String htmlNames =HTMLFileImport.extractMaterial(GUIDConvert.toString(_produkte[i].idguid),_produkte);
/////  attribute category_(1-4)			
				String path[] = setCategoryLevels(htmlNames);
				for (int j = 0; j < path.length; j++) {
					if (path[j] != null) //только заполненные уровни
					{
						mat[i].setSingleAttribute("category_" + Integer.toString(j + 1), path[j]);//category_1	
					}	
				}		
			 } //end if langid <> 1029 - чешские не записать	 
		} //end of materialCatalog

//***************** вручную заданные дополнительные материалы
		GEMISProdukteRow person = new GEMISProdukteRow();// определение параметров
		// Added by hand so that catalog.getMaterialByName finds these names when processes target
		// them. Each is filed under Stoffe / Sonstige.
		person.name = "Personentransport-Dienstleistung";
		person.engname = "personal transport service";
		person.author = "VB";
		person.lastchange = "2004-12-30 12:46:09";
		Material matTpers= new Material(person, catalog);//определить его в catalog
			catalog.defineMaterial(matTpers);
		matTpers.setAttributes();
			matTpers.setSingleAttribute("category_1", "Stoffe");	//category_1 и category_2 зашиваются в первые два категорийных поля			
			matTpers.setSingleAttribute("category_2", "Sonstige");
			
		GEMISProdukteRow gutertransport = new GEMISProdukteRow();// определение параметров
		// The name is stored with XML character references. Lookups by name and the output_guid
		// chain compare against exactly this form.
		gutertransport.name = "G&#252;tertransport-Dienstleistung";
		gutertransport.engname = "freight transprort service";
		gutertransport.author = "VB";
		gutertransport.lastchange = "2004-12-30 12:46:09";
			Material matGtrans= new Material(gutertransport, catalog);//определить его в catalog
			catalog.defineMaterial(matGtrans);
		matGtrans.setAttributes();
			matGtrans.setSingleAttribute("category_1", "Stoffe");	//category_1 и category_2 зашиваются в первые два категорийных поля			
			matGtrans.setSingleAttribute("category_2", "Sonstige");

		GEMISProdukteRow moneten_service = new GEMISProdukteRow();// определение параметров
		moneten_service.name = "Monet&#228;re Dienstleistung";
		moneten_service.engname = "monetary service";
		moneten_service.author = "VB";
		moneten_service.lastchange = "2004-12-30 12:46:09";
			Material matMoney= new Material(moneten_service, catalog);//определить его в catalog
			catalog.defineMaterial(matMoney);
		matMoney.setAttributes();
			matMoney.setSingleAttribute("category_1", "Stoffe");	//category_1 и category_2 зашиваются в первые два категорийных поля			
			matMoney.setSingleAttribute("category_2", "Sonstige");

		GEMISProdukteRow abgas = new GEMISProdukteRow();// определение параметров
		abgas.name = "gereinigtes Abgas";
		abgas.engname = "gereinigtes Abgas";
		abgas.author = "VB";
		abgas.lastchange = "2004-12-30 12:46:09";
			Material matReinAbgas= new Material(abgas, catalog);//определить его в catalog
			catalog.defineMaterial(matReinAbgas);
		matReinAbgas.setAttributes();
			matReinAbgas.setSingleAttribute("category_1", "Stoffe");	//category_1 и category_2 зашиваются в первые два категорийных поля			
			matReinAbgas.setSingleAttribute("category_2", "Sonstige");

		GEMISProdukteRow reststoff = new GEMISProdukteRow();// определение параметров
		reststoff.name = "behandelter Reststoff";
		reststoff.engname = "behandelter Reststoff";
		reststoff.author = "VB";
		reststoff.lastchange = "2004-12-30 12:46:09";
			Material matReststoff= new Material(reststoff, catalog);//определить его в catalog
			catalog.defineMaterial(matReststoff);
		matReststoff.setAttributes();
			matReststoff.setSingleAttribute("category_1", "Stoffe");	//category_1 и category_2 зашиваются в первые два категорийных поля			
			matReststoff.setSingleAttribute("category_2", "Sonstige");

		GEMISProdukteRow brennstoffgem = new GEMISProdukteRow();// определение параметров
		brennstoffgem.name = "Brennstoffgemisch";
		brennstoffgem.engname = "fuel mix";
		brennstoffgem.author = "VB";
		brennstoffgem.lastchange = "2004-12-30 12:46:09";
			Material matBrennst= new Material(brennstoffgem, catalog);//определить его в catalog
			catalog.defineMaterial(matBrennst);
		matBrennst.setAttributes();
			matBrennst.setSingleAttribute("category_1", "Stoffe");	//category_1 и category_2 зашиваются в первые два категорийных поля			
			matBrennst.setSingleAttribute("category_2", "Sonstige");

		GEMISProdukteRow mix = new GEMISProdukteRow();// определение параметров
		mix.name = "mix";
		mix.engname = "mix";
		mix.author = "VB";
		mix.lastchange = "2004-12-30 12:46:09";
			Material matMix= new Material(mix, catalog);//определить его в catalog
			catalog.defineMaterial(matMix);
		matMix.setAttributes();
			matMix.setSingleAttribute("category_1", "Stoffe");	//category_1 и category_2 зашиваются в первые два категорийных поля			
			matMix.setSingleAttribute("category_2", "Sonstige");
 
 			//********** Final Create MetaModel **********************************************************************
		  model = new ProductSystemMetaModel(null, catalog);
//******************** параметры Prozesse		  	
		System.out.println("Materials done, processing processes");

		for (int i = 0; i < _prozesse.length; i++) {
		 	GEMISProzesseMainInput inMatProz 	= new GEMISProzesseMainInput();// для хранения значений в результате сканирования Prozesse
			GEMISProzesseRow prozess 			= _prozesse[i];
			new GEMISGesamtemissionenRow();
			GEMISDirektemissionenRow direm = new GEMISDirektemissionenRow();
			Vector inpVector = new Vector();//сохраняет все входы для записи их атрибутов в xml

			// Processes with langid 1029 or with "CZ" in their name are skipped entirely. name
			// must not be null.
			if(prozess.langid != 1029 && (prozess.name.indexOf("CZ") == -1))//вычеркнуть чешские
				{
					//установка Prozess параметров и зашивание в XML формат
					String gruppe 		= prozess.name;
					String pguidString 	= GUIDConvert.toString(prozess.idguid);
					UnitProcess proc 	= new UnitProcess(gruppe, "");
			
				proc.setAttributes(prozess);//setAttributes и операции с input до поиска и присвоения категорий
					
//**************** PROZESSGESAMTEMISS. **** Targetoutput относительно PROZESS Gesamtemiss***********************************

					// Take the global emissions of the flow
					int gesemissIndex = 0;
					// Precondition: every process kept here has a Gesamtemissionen row with the
					// same GUID. Unlike the Direktemissionen search below, this loop has no end
					// check, so a process without one throws an index exception, and run() stops
					// the whole conversion.
					while (!pguidString.equals(GUIDConvert.toString(_gesamtemissionen[gesemissIndex].idguid)))
					{
						gesemissIndex++;
					}
					GEMISGesamtemissionenRow emiss2 = _gesamtemissionen[gesemissIndex];// найден тот Gesamtemissionen					
					String gesamErhaltPguid = GUIDConvert.toString(emiss2.idguid);

					// add target-flow (GesamtemissionenRow.product)
					Material proz2prod = (Material)catalog.getMaterialByName(emiss2.product);//искать по name
					// Every process gets exactly one output, amount 1.0, of the material named in
					// its Gesamtemissionen row. That name must exist in the catalog.
					proc.addOutput(new Output(proz2prod, 1.0));
        			//***************для создания xml-атрибут output_guid
							String idguidName = proz2prod.getName();   
					        	// The seven manually defined materials never get an idguid from
					        	// the database, so they get fixed output GUIDs instead. The names
					        	// compared here must match, character for character, those set
					        	// when the materials were defined, including the "&#252;" and
					        	// "&#228;" references.
					        	if (idguidName.equals("Personentransport-Dienstleistung"))
					        		proc.setSingleAttribute("output_guid", "{00000000-0000-0000-0000-000000000001}");
					        else
					        	if (idguidName.equals("G&#252;tertransport-Dienstleistung"))
					        		proc.setSingleAttribute("output_guid", "{00000000-0000-0000-0000-000000000002}");
				    		 else 
					        		if (idguidName.equals("Monet&#228;re Dienstleistung"))
				    		 			proc.setSingleAttribute("output_guid", "{00000000-0000-0000-0000-000000000003}");
					        		else
					        			if (idguidName.equals("gereinigtes Abgas"))
							        		proc.setSingleAttribute("output_guid", "{00000000-0000-0000-0000-000000000004}");
						        		else 
						        			if (idguidName.equals("behandelter Reststoff"))
						        				proc.setSingleAttribute("output_guid", "{00000000-0000-0000-0000-000000000005}");
						        			else
							        			if (idguidName.equals("Brennstoffgemisch"))
								        			proc.setSingleAttribute("output_guid", "{00000000-0000-0000-0000-000000000006}");
								        		else
								        			if (idguidName.equals("mix"))
								        				proc.setSingleAttribute("output_guid", "{00000000-0000-0000-0000-000000000007}");
					        			else
												proc.setSingleAttribute("output_guid", GUIDConvert.toString(proz2prod.getIDGuid()));
					
//******************внутренние Prozess ***** categories+проверка на точку эмиссии   ***********************************
				    	
       					int diremissIndex = 0;
						while (diremissIndex < _direktemissionen.length 
								&& !pguidString.equals(GUIDConvert.toString(_direktemissionen[diremissIndex].idguid))) {
							diremissIndex++;
						}					
						// When no Direktemissionen row matches, direm is null and no diremiss_
						// attributes are written for this process.
						if (diremissIndex < _direktemissionen.length)
						direm = _direktemissionen[diremissIndex];
						else
						direm = null;
						
					//  Process
						if(prozess.isoucre != null)
						{
							inMatProz.ScanProzesse(prozess, _gesamtemissionen, catalog);//если заполнено OUCRE, то определить исходящий Material						
							if(inMatProz.inmaterial != null)	
							{
								proc.addInput(new Input(inMatProz.inmaterial, inMatProz.amount));
								// The main input goes in first. Every later insert at position 0
								// pushes it back, so inpVector lists rows newest first.
								inpVector.insertElementAt(inMatProz, 0);
							}
						}
// Обработка категорий из html

						String[] categories = HTMLFileImport.extractProcess(pguidString, _prozesse);
						//parameter transport 
						String[] transportProc = new String[3];
						// Entries 0 to 2 of the extracted process data are the transport system,
						// transport GUID and transport length, written later as _tsystem, _tguid
						// and _tlength. Entry 3 is the dash-separated category path.
						for (int j = 0; j < 3; j++) {
							transportProc[j] = categories[j];
						}
// Extract the catecories
						String[] path = setCategoryLevels(categories[3]);//через тире разделитель из HTMLfile

// Write the catecories into the model
						for (int j = 0; j < path.length; j++) {
							if (path[j] != null) //только заполненные уровни
								proc.setSingleAttribute("category_" + Integer.toString(j + 1), path[j]);//category_1
						}
						
// Mixer Input				
					 for (int j = 0; j < _mixer.length; j++) {			
						GEMISMixerRow mixInpRow 	= _mixer[j];
						String pguidStringMix	 	= GUIDConvert.toString(mixInpRow.idguid);
						String pguidMixInpString 	= GUIDConvert.toString(mixInpRow.inputguid);
						// Zero amounts are skipped only when the text is exactly "0.0". Every
						// Gesamtemissionen row with the input GUID adds an input, so a repeated
						// GUID adds it twice.
						if (pguidStringMix.equals(pguidString) && !mixInpRow.inputvalue.equals("0.0")) {
						int mixGesemissIndex = 0;						
							while (mixGesemissIndex < _gesamtemissionen.length) {// поиск ID Mix привязанного к Gesamtemissionen
								if(pguidMixInpString.equals(GUIDConvert.toString(_gesamtemissionen[mixGesemissIndex].idguid)))
								{
									// The mixer row is recorded in inpVector only with the input
									// it added, so inpVector stays in step with the inputs.
									if(_gesamtemissionen[mixGesemissIndex].product != null)
									{
										proc.addInput(new Input(catalog.getMaterialByName(_gesamtemissionen[mixGesemissIndex].product), Double.parseDouble(mixInpRow.inputvalue)));
										inpVector.insertElementAt(mixInpRow, 0);
									}
									else
									{
									    LOGGER.info("Mixrow Process " + mixInpRow.name + "wants input from process " + mixInpRow.linkinput + " which has no output.\n");
									}
								}
								mixGesemissIndex++;
								}
								// после последней строки этого процесса поиск прекратить
								if(j + 1 == _mixer.length || !pguidStringMix.equals(GUIDConvert.toString(_mixer[j + 1].idguid)))
								{
									boolean notWritten = true;
									for (int k = j + 1; k < _mixer.length; k++) {
										if(pguidStringMix.equals(GUIDConvert.toString(_mixer[k].idguid)))
										{
											notWritten = false;
											break;
										}
									}
									if(notWritten)//прекратить добавление Input
										break;
								}
						 }
					  }	
					 
// Hilfsinput Input				
						 for (int j = 0; j < _hilfsinput.length; j++) {			
							GEMISHilfsinputRow hilfsInpRow 	= _hilfsinput[j];
							String pguidStringHilf	 	 	= GUIDConvert.toString(hilfsInpRow.idguid);
							String pguidHilfInpString 	 	= GUIDConvert.toString(hilfsInpRow.inputguid);
							if (pguidStringHilf.equals(pguidString) && !hilfsInpRow.inputvalue.equals("0.0")) {
							int hilfGesemissIndex = 0;									
								while (hilfGesemissIndex < _gesamtemissionen.length) {
									if(pguidHilfInpString.equals(GUIDConvert.toString(_gesamtemissionen[hilfGesemissIndex].idguid)))
									{
										if(_gesamtemissionen[hilfGesemissIndex].product != null)
										{
											proc.addInput(new Input(catalog.getMaterialByName(_gesamtemissionen[hilfGesemissIndex].product), Double.parseDouble(hilfsInpRow.inputvalue)));
											inpVector.insertElementAt(hilfsInpRow, 0);
										}
										else
										{
										     LOGGER.info("Hilfsinput w/o product. HI " + hilfsInpRow.name + " wants input from process " + hilfsInpRow.linkinput + " which has no output.\n");
										}
									}
									hilfGesemissIndex++;
								}
							 }
						  }
									
// material Input				
							for (int j = 0; j < _material.length; j++) {			
								GEMISMaterialRow materialInpRow = _material[j];
								String pguidStringMaterial	 		= GUIDConvert.toString(materialInpRow.idguid);
								String pguidMaterialInpString 		= GUIDConvert.toString(materialInpRow.inputguid);
								if (pguidStringMaterial.equals(pguidString) && !materialInpRow.inputvalue.equals("0.0")) {
								int prozessIndex = 0;
																	
									// Material inputs resolve their source in the Prozesse table,
									// not Gesamtemissionen, and take the material from that
									// process row's product.
									while (prozessIndex < _prozesse.length) {
										if(pguidMaterialInpString.equals(GUIDConvert.toString(_prozesse[prozessIndex].idguid)))
										{
											if(_prozesse[prozessIndex].product != null)
											{
												Input inpPut = new Input(catalog.getMaterialByName(_prozesse[prozessIndex].product), Double.parseDouble(materialInpRow.inputvalue));
												proc.addInput(inpPut);
												inpVector.insertElementAt(materialInpRow, 0);
											}
											else
											{
												LOGGER.info("Materialinput w/o product. Material " + materialInpRow.name + " wants input from process " + materialInpRow.linkinput + " which has no output.\n");
											}
										}
										prozessIndex++;
									}
							 }
							}
					
//************************Insert Input Attributes 
							setInputAttributes(inpVector, proc, prozess, inMatProz, transportProc);
							
							//Insert Emissions Attributes 
								for (int j = 5; j < _gesemissLength; j++) {
								String tempEmisName = "gesemiss_" + GEMISGesamtemissionenRow.class.getDeclaredFields()[j].getName();
								String tempEmisValue;	
								try
								{
									tempEmisValue = emiss2.getFieldValue(GEMISGesamtemissionenRow.class.getDeclaredFields()[j]).toString();
								}
								catch(NullPointerException ex)
								{
									tempEmisValue = null; 
								}
								// Only non-empty, non-zero values become gesemiss_ attributes.
								// Zero is recognised only in the exact forms "0" and "0.0".
								if(tempEmisValue != null && !(tempEmisValue.equals("NaN") || tempEmisValue.equals("") || tempEmisValue.equals("0") || tempEmisValue.equals("0.0")))							
									proc.setSingleAttribute(tempEmisName, tempEmisValue);
								// Direktemissionen	
								if(!(direm == null))
								{
									String diremissName = "diremiss_" + GEMISDirektemissionenRow.class.getDeclaredFields()[j].getName();
									String diremissValue;	
									try
									{
										diremissValue = direm.getFieldValue(GEMISDirektemissionenRow.class.getDeclaredFields()[j]).toString();
									}
									catch(NullPointerException ex)
									{
										diremissValue = null; 
									}
									if(diremissValue != null && !(diremissValue.equals("NaN") || diremissValue.equals("")
											|| diremissValue.equals("0") || diremissValue.equals("0.0")))
										proc.setSingleAttribute(diremissName, diremissValue);							
								}
											
								}

							//Добавление процесса в модель
								model.addProcessTemplate(proc);

				}//end if чешские пропущены
		}//end for Prozess

		return model;
	}

	/**
	 * Записывает MetaModel в файл metamodelGEMIS.xml
	 * @param metaModel
	 * @throws Exception
	 */
	public void writeMetaModel(final ProductSystemMetaModel metaModel) throws Exception {
		System.out.println("UnitProcess fertig, Metamodel schreiben");
		// Write the modell into the xml file
		final File file = new File("metamodelGEMIS.xml");
		final OutputStream os = new FileOutputStream(file);
		ModelIO.writeProductSystemMetaModel(os, metaModel);
		os.close();
		System.out.println("..fertig");
	}
	
	/**
	 * Записывает атрибуты входов процесса.
	 * @param inpVector строки, из которых получены входы
	 * @param process процесс
	 * @param prozRow строка Prozess
	 * @param inMatProz основной вход процесса
	 * @param transportProc transport
	 */
	public void setInputAttributes(Vector inpVector, UnitProcess process, GEMISProzesseRow prozRow, 
														GEMISProzesseMainInput inMatProz, String[] transportProc) {
				
		Input[] inputs = process.getInputs();
	System.out.println(prozRow.name);
		
		for (int k = 0; k < inputs.length; k++) {			
			
			// Each input owns a block of three attribute numbers, starting at 2: k=0 gives
			// input_2, k=1 gives input_5, k=2 gives input_8.
			String inNumber = Integer.toString(k * 3 + 2);
			
			
			// inpVector.get(k) is read alongside inputs[k], so inpVector needs at least as many
			// entries as the process has inputs. Entries are matched by exact runtime class name,
			// so renaming or moving a row class silently drops its attributes.
			if(inpVector.get(k).getClass().getName().equals("net.zenvira.editor.db.gemis.sql.GEMISMixerRow"))
			{
				String pguidString	 	= GUIDConvert.toString(((GEMISMixerRow)inpVector.get(k)).inputguid);
				String linkinput		= ((GEMISMixerRow)inpVector.get(k)).linkinput;
				String tGuidString		= GUIDConvert.toString(((GEMISMixerRow)inpVector.get(k)).tguid);
				String tSystemString	= ((GEMISMixerRow)inpVector.get(k)).tsystem;
				String tLengthString	= ((GEMISMixerRow)inpVector.get(k)).tlength;				
				
				process.setSingleAttribute("input_" + inNumber + "_procguid", pguidString);
				process.setSingleAttribute("input_" + inNumber + "_procname", linkinput);
				// A single space in tsystem means no transport, so the three transport attributes
				// are left out.
				if(!tSystemString.equals(" "))
				{
					process.setSingleAttribute("input_" + inNumber + "_tsystem", tSystemString);							
					process.setSingleAttribute("input_" + inNumber + "_tguid", tGuidString);	
					process.setSingleAttribute("input_" + inNumber + "_tlength", tLengthString);							
				}
			}//end of class 

			if(inpVector.get(k).getClass().getName().equals("net.zenvira.editor.db.gemis.GEMISProzesseMainInput"))
			{
				if(inMatProz.inmaterial != null)
				{
					process.setSingleAttribute("input_" + inNumber + "_procguid", GUIDConvert.toString(inMatProz.srcguid));
					process.setSingleAttribute("input_" + inNumber + "_procname", inMatProz.srcname);	
					// An empty transport system from the HTML means the main input gets no
					// transport attributes.
					if(!transportProc[0].equals(""))//данные после парсинга HTML
					{
						process.setSingleAttribute("input_" + inNumber + "_tsystem", transportProc[0]);							
						process.setSingleAttribute("input_" + inNumber + "_tguid", transportProc[1]);	
						process.setSingleAttribute("input_" + inNumber + "_tlength", transportProc[2]);							
					}
				}
			}//end of class
			if(inpVector.get(k).getClass().getName().equals("net.zenvira.editor.db.gemis.sql.GEMISHilfsinputRow"))
			{
				String pguidString	 	= GUIDConvert.toString(((GEMISHilfsinputRow)inpVector.get(k)).inputguid);
				String linkinput		= ((GEMISHilfsinputRow)inpVector.get(k)).linkinput;
				String tGuidString		= GUIDConvert.toString(((GEMISHilfsinputRow)inpVector.get(k)).tguid);
				String tSystemString	= ((GEMISHilfsinputRow)inpVector.get(k)).tsystem;
				String tLengthString	= ((GEMISHilfsinputRow)inpVector.get(k)).tlength;
				int    isEnergy			= ((GEMISHilfsinputRow)inpVector.get(k)).isenergy;
					
				process.setSingleAttribute("input_" + inNumber + "_procguid", pguidString);
				process.setSingleAttribute("input_" + inNumber + "_procname", linkinput);
				if(isEnergy != 0) {
					process.setSingleAttribute("input_" + inNumber + "_isenergy", "true");	
				}
				if(!tSystemString.equals(" "))
				{
					process.setSingleAttribute("input_" + inNumber + "_tsystem", tSystemString);							
					process.setSingleAttribute("input_" + inNumber + "_tguid", tGuidString);	
					process.setSingleAttribute("input_" + inNumber + "_tlength", tLengthString);							
				}
			}//end of class 

			if(inpVector.get(k).getClass().getName().equals("net.zenvira.editor.db.gemis.sql.GEMISMaterialRow"))
			{
				String pguidString	 	= GUIDConvert.toString(((GEMISMaterialRow)inpVector.get(k)).inputguid);
				String linkinput		= ((GEMISMaterialRow)inpVector.get(k)).linkinput;
				String tGuidString		= GUIDConvert.toString(((GEMISMaterialRow)inpVector.get(k)).tguid);
				String tSystemString	= ((GEMISMaterialRow)inpVector.get(k)).tsystem;
				String tLengthString	= ((GEMISMaterialRow)inpVector.get(k)).tlength;
					
				process.setSingleAttribute("input_" + inNumber + "_procguid", pguidString);
				process.setSingleAttribute("input_" + inNumber + "_procname", linkinput);
					process.setSingleAttribute("input_" + inNumber + "_constrMaterial", "true");	
				if(!tSystemString.equals(" "))
				{
					process.setSingleAttribute("input_" + inNumber + "_tsystem", tSystemString);							
					process.setSingleAttribute("input_" + inNumber + "_tguid", tGuidString);	
					process.setSingleAttribute("input_" + inNumber + "_tlength", tLengthString);							
				}
			}//end of class 
			
		}//end of all inMaterials
	}
	/**
	 * Splits the category string at '-' into the category levels,
	 * with at least 4 array elements.
	 * @param htmlNames HTMLfile categories
	 */
	public String[] setCategoryLevels(String htmlNames) {
		Vector temp = new Vector();
		String path[] = new String[4];//сейчас GEMIS 4 уровня категорий
		
		// Example: "A-B-C" gives separators 0,1,3,5. The substrings "A", "-B" and "-C" have the
		// dash replaced and are trimmed to A, B and C. path[3] stays null, and callers skip null
		// levels.
		if(!(htmlNames.indexOf("-") == -1))
		{
			Vector separator = new Vector();
			separator.add(new Integer(0));
			for (int k = 0; k < htmlNames.length(); k++) {
				if(htmlNames.charAt(k) == '-')//запись индексов разделителей
				{
					separator.add(new Integer(k));
				}
			}
			separator.add(new Integer(htmlNames.length()));
			 
			for (int k = 0; k < separator.size() - 1; k++) {
				temp.add(htmlNames.substring(((Integer)separator.get(k)).intValue(),
														((Integer)separator.get(k + 1)).intValue()).replace('-', ' ').trim());
			}
		}
		else
		{
			// Without a dash the whole string is level 1. An empty string yields an empty but
			// non-null category_1.
			temp.add(htmlNames);	
		}
		// With more levels than slots toArray returns a new, larger array.
		path = (String[]) temp.toArray(path);
		return path;		
	}
	
	/**
	 * Prepare the reference data, which are stored separately from the converted
	 * data.
	 */
	public String[][] createReferenceData() {
		final int rowsNum = _referenzen.length;
		ConvertText ct = new ConvertText();

		// Column layout: 0 guid, 1 name, 2 engname, 3 lastchange, 4 langid as text, 5 comment, 6
		// engcomment, 7 reference1, 8 reference2, 9 color, 10 author.
		String[][] textp = new String[rowsNum][11];//все считываемые параметры Reference DB - 11

		for (int i = 0; i < rowsNum; i++) {// считать данные в массив StringTextp
		final GEMISReferenzenRow ref = _referenzen[i];
			textp[i][0] = GUIDConvert.toString(ref.idguid);
			textp[i][1] = ref.name;
			textp[i][2] = ref.engname;
			textp[i][3] = ref.lastchange;
			// Kept as text, so the writer's skip test compares against "1029" as a string.
			textp[i][4] = Integer.toString(ref.langid);
			// RTF comments are reduced to plain text and then XML-escaped. A null comment becomes
			// "", which the writer reads as "omit the element".
			if(ref.comment != null)
				textp[i][5] = ct.stringToXML(ct.rtfToText(GEMISExtractRTF.convertRTFAscii(ref.comment)));
			else textp[i][5] = "";
			if(ref.engcomment != null)
				textp[i][6] = ct.stringToXML(ct.rtfToText(GEMISExtractRTF.convertRTFAscii(ref.engcomment)));
			else textp[i][6] = "";
			// These may be null. The writer checks for null before writing them.
			textp[i][7] = ref.reference1;//не заполнены во всех полях
			textp[i][8] = ref.reference2;
			textp[i][9] = ref.color;
			textp[i][10] = ref.author;
		}
		return textp;
	}
	
	/**
	 * записать данные в выходной файл 
	 * @param referenceTextp
	 * @param refIOFile
	 */
	public void writeReferenceData(final String[][] referenceTextp, final String refIOFile) {
		try {
			final BufferedWriter writer = new BufferedWriter(new FileWriter(refIOFile));

			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			writer.newLine();
			writer.write("<References xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"references.xsd\">");
			writer.newLine();
			for (int i = 0; i < _referenzen.length; i++) {
				// The loop runs over _referenzen.length, so referenceTextp must have at least that
				// many rows.
				if(!referenceTextp[i][4].equals("1029")){//чешские пропустить
					writer.write("  <reference idguid=\"" + referenceTextp[i][0] + "\">");					
					writer.newLine();
					writer.write("    <name value=\"" + referenceTextp[i][1] + "\" />");
					writer.newLine();
					writer.write("    <engname value=\"" + referenceTextp[i][2] + "\" />");
					writer.newLine();
					writer.write("    <lastchange value=\"" + referenceTextp[i][3] + "\" />");
					writer.newLine();
					writer.write("    <langid value=\"" + referenceTextp[i][4] + "\" />");
					writer.newLine();
					// Only column 5 is checked. Column 6 is prepared but not written.
					if(!referenceTextp[i][5].equals(""))					{
						writer.write("    <comment value=\"" + referenceTextp[i][5] + "\" />");
						writer.newLine();
					}
					if(referenceTextp[i][7] != null && !referenceTextp[i][7].equals(""))					{
						writer.write("    <internal_reference1 value=\"" + referenceTextp[i][7] + "\" />");
						writer.newLine();
					}
					if(referenceTextp[i][8] != null && !referenceTextp[i][8].equals(""))					{
						writer.write("    <internal_reference2 value=\"" + referenceTextp[i][8] + "\" />");
						writer.newLine();
					}
					// Color and author are written even when null, which appears as the text
					// "null".
					writer.write("    <color value=\"" + referenceTextp[i][9] + "\" />");
					writer.newLine();
					writer.write("    <author value=\"" + referenceTextp[i][10] + "\" />");
					writer.newLine();
					writer.write("  </reference>");
					writer.newLine();
				}
			}
			writer.write("</References>");
			writer.newLine();
			writer.close();
		} catch (FileNotFoundException ex) {
			// Both handlers only log and print. The caller is never told the file was not written.
			LOGGER.info("File " + refIOFile + " not found");
			ex.printStackTrace();
		} catch (IOException ex) {
			LOGGER.info("File " + refIOFile + " not found");
			ex.printStackTrace();
		}
	}	

}// end of ACCESS Reader
