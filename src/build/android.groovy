// Build step run by gmavenplus at generate-sources (see pom.xml):
//  1. unpacks every AAR dependency (jetifying those built on the old support library), puts its
//     classes.jar on the class path in place of the .aar, and collects its res/ folder;
//  2. runs Debian's aapt over src/main/res and the AARs' res to make R and the resource table
//     (target/aapt/resources.ap_) that Robolectric reads.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def jetifyGroups = ['com.alibaba', 'com.yanzhenjie']
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def unzip = { File zip, File into ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(into, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
}

def jetify = { File aar, File out ->
    def cfg = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig()
    def companion = com.android.tools.build.jetifier.processor.Processor.getField('Companion').get(null)
    def proc = companion.createProcessor3(
            cfg, false, false, true, false, true, null)
    out.delete()
    proc.transform([new com.android.tools.build.jetifier.processor.FileMapping(aar, out)] as Set, true)
    out
}

// aapt 1 does not read three forms that aapt2 accepts
def fixRes = { File res ->
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.getText('UTF-8')
        def n = t.replaceAll(/<id name=("[^"]*")\s*\/>/, '<item type="id" name=$1/>')
        if (f.parentFile.name.startsWith('values')) {
            n = n.replaceAll(/(<attr name="android:[^"]*")\s+format="[^"]*"/, '$1')
        }
        if (f.parentFile.name.startsWith('layout')) {
            n = n.replaceAll(/android:id="@id\//, 'android:id="@+id/')
        }
        if (n != t) f.setText(n, 'UTF-8')
    }
}

def resDirs = []
def packages = ['com.dorbelia.commen', 'com.dorbelia.goods', 'com.dorbelia.mine']
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}_${a.version}")
    def done = new File(dir, '.unpacked')
    if (!done.exists()) {
        dir.deleteDir()
        dir.mkdirs()
        def src = a.file
        if (a.groupId in jetifyGroups) src = jetify(a.file, new File(aarRoot, "${a.artifactId}-${a.version}-jetified.aar"))
        unzip(src, dir)
        def res = new File(dir, 'res')
        if (res.exists()) fixRes(res)
        done.text = ''
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) new java.util.zip.ZipOutputStream(new FileOutputStream(classes)).close()
    a.file = classes
    a.artifactHandler = jarHandler
    def res = new File(dir, 'res')
    if (res.exists() && res.listFiles().length > 0) {
        resDirs << res
        def pkg = (new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /package="([^"]+)"/)[0][1]
        if (!(pkg in packages)) packages << pkg
    }
}

def rDir = new File(target, 'generated-sources/r')
def apDir = new File(target, 'aapt')
rDir.mkdirs(); apDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-J', rDir.path, '-F', new File(apDir, 'resources.ap_').path, '--extra-packages', packages.join(':')]
def p = cmd.execute()
def err = new StringBuffer()
p.consumeProcessOutput(err, err)
if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

log.info("android.groovy: ${resDirs.size()} AAR res folders")
