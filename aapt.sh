# Run by Maven before compiling: unpacks the AARs in target/aar, puts their classes on the class
# path, and compiles the app's and their resources with aapt into R classes and target/res.apk.
set -e
cd target
rm -rf lib && mkdir -p lib classes/com/android/tools r
S=() P=
for a in aar/*.aar; do
  d=lib/$(basename $a .aar)
  unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && S+=(-S $d/res)
  P=$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
# aapt 1 knows the <id> shorthand of some AARs only as <item type="id">.
sed -i 's/<id name=/<item type="id" name=/' lib/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages ${P#:} -F res.apk
cat > classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/res.apk
android_custom_package=com.pelrilor.completeharipath
P
