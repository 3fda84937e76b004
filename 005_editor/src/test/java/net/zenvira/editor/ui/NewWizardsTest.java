package net.zenvira.editor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;

import net.zenvira.editor.io.ModelIO;
import net.zenvira.editor.model.ProductSystem;

import org.eclipse.core.resources.IFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.rallenia.dems.commons.util.Unzip;

/**
 * Finish logic of the new project and new model wizards, without a running workspace.
 */
public class NewWizardsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The template lies at the plug-in root and unpacks as the project wizard does it. */
    @Test
    public void projectTemplateUnpacksIntoProjectFolder() throws Exception
    {
        URL zip = NewWizardsTest.class.getResource("/project.zip");
        File project = tmp.newFolder("project");
        Unzip.unzip(project, new File(zip.getPath()));
        assertTrue(new File(project, "README.txt").isFile());
    }

    /** As the model wizard's hook: fills the file created by the wizard with an empty product system of the title. */
    @Test
    public void newModelReadsBackAsEmptySystemWithTitle() throws Exception
    {
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        IFile file = (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class[] { IFile.class },
                new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
                    {
                        if (m.getName().equals("setContents"))
                        {
                            InputStream in = (InputStream) args[0];
                            for (int b; (b = in.read()) >= 0;)
                                written.write(b);
                        }
                        return null;
                    }
                });
        new ProductEditorIO().createNewModel("Plant", file, null);
        ProductSystem ps = ModelIO.readProductSystem(new ByteArrayInputStream(written.toByteArray()),
                ModelIO.readProductSystemMetaModel(new File("database/indexer.xml")));
        assertEquals("Plant", ps.getTitle());
        assertEquals(0, ps.getNodes().length);
    }
}
