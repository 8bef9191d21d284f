/*
 * Base for settings stored as XML files under the client's base directory, with a shared static
 * registry of instances. loadAll empties the registry, adds five concrete files and calls load on
 * each in that order. It then registers a JVM shutdown hook that saves whatever the registry holds
 * when the program exits. save asks the subclass to fill a fresh document through writeDocument
 * and then writes it to the file.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public abstract class XmlDataFile2
{
   public String name;

   public XmlDataFile2(final String fileName)
   {
      // Any failure here is only printed, so file or documentBuilder may stay null, and a later
      // save would then fail into its own catch.
      try
      {
         name = fileName;
         this.file = new File(ClientLauncher.getInstance().getBaseDir(), fileName + LanguageTableWriter.decode(""));
         documentBuilderFactory = DocumentBuilderFactory.newInstance();
         documentBuilder = documentBuilderFactory.newDocumentBuilder();
      }
      catch (final Exception ex)
      {
         ex.printStackTrace();
      }
   }

   public static List getRegistry()
   {
      return registry;
   }

   public static void loadAll()
   {
      registry.clear();
      registry.add(new KeyBindingConfig());
      registry.add(new XmlDataFile());
      registry.add(new XmlStatsStore());
      registry.add(new SettingsXmlFile());
      registry.add(new LayoutXmlStore());
      // Loads run only after all five files are registered, so a load that calls findByName can
      // see every file.
      for (final XmlDataFile2 file : (List<XmlDataFile2>)registry)
      {
         file.load();
      }
      // write every registered file back when the program exits
      Runtime.getRuntime().addShutdownHook(new Thread(SoundSynth.unscramble(""))
         {
            @Override
            public void run()
            {
               // The registry is read at exit, not when the hook was added, and each call to
               // loadAll registers one more hook.
               for (final XmlDataFile2 file : (List<XmlDataFile2>)getRegistry())
               {
                  file.save();
               }
            }
         });
   }

   public static XmlDataFile2 findByName(final String name)
   {
      for (final XmlDataFile2 file : (List<XmlDataFile2>)registry)
      {
         // Matching ignores case and returns the first hit, so a query of "settings" matches the
         // name "Settings"; no match gives null.
         if (file.name.equalsIgnoreCase(name))
         {
            return file;
         }
      }
      return null;
   }

   public void save()
   {
      try
      {
         // A new document on each save means nothing from an earlier save carries over, and
         // writeDocument must fill this field before the transform reads it.
         document = documentBuilder.newDocument();
         writeDocument();
         final TransformerFactory factory = TransformerFactory.newInstance();
         final Transformer transformer = factory.newTransformer();
         transformer.setOutputProperty(LanguageTableWriter.decode(""), SoundSynth.unscramble(""));
         transformer.setOutputProperty(LanguageTableWriter.decode(""), SoundSynth.unscramble(""));
         transformer.transform(new DOMSource(document), new StreamResult(getFile()));
         ClientLauncher.getInstance().log(LanguageTableWriter.decode("") + name + SoundSynth.unscramble(""));
      }
      catch (final Exception ex)
      {
         ClientLauncher.getInstance().log(LanguageTableWriter.decode("") + name + SoundSynth.unscramble("") + ex.toString());
         ex.printStackTrace();
      }
   }

   public File getFile()
   {
      return file;
   }

   public abstract void load();

   public abstract void writeDocument();

   public Transformer transformer;
   public TransformerFactory transformerFactory;
   public DOMSource domSource;
   public StreamResult streamResult;
   public DocumentBuilder documentBuilder;
   public DocumentBuilderFactory documentBuilderFactory;
   public Document document;
   private File file;
   private static List registry;

   static
   {
      registry = new ArrayList();
   }
}
