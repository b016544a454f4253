#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, links the app's and their resources with
# Debian's aapt (v1, against framework-res of API 29) and writes:
#  - target/classes: each AAR's classes.jar and libs/*.jar, so they are on the class paths;
#  - target/generated-sources/r: the app's R (with R.navigation) and one R per library package;
#  - target/resources.ap_ and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
APP=com.galnevex.calendarortodox
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/res" "$T/generated-sources/r" "$T/r-txt"
mkdir -p "$T/aar" "$T/res" "$T/generated-sources/r" "$T/r-txt" "$T/classes" "$T/test-classes/com/android/tools"

# 1. AARs: classes to target/classes, res to target/res/<name> made readable for aapt v1
resdirs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$T/aar/$name"
  for jar in "$T/aar/$name"/classes.jar "$T/aar/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$T/classes"
  done
  if [ -d "$T/aar/$name/res" ] && [ -n "$(ls -A "$T/aar/$name/res")" ]; then
    cp -r "$T/aar/$name/res" "$T/res/$name"
    resdirs+=("$T/res/$name")
  fi
done

# 2. The app's res: navigation graphs go under xml, which aapt v1 knows
cp -r src/main/res "$T/res/app"
if [ -d "$T/res/app/navigation" ]; then
  mkdir -p "$T/res/app/xml"
  mv "$T/res/app/navigation"/*.xml "$T/res/app/xml/"
  rmdir "$T/res/app/navigation"
fi
grep -rlZ '@navigation/' "$T/res/app" | xargs -0 -r sed -i 's#@navigation/#@xml/#g'

# aapt v1 wants <item type="id">, no format on android: attrs in styleables, and every @id declared
find "$T/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g'
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$T/res" | sed -E 's#@\+?id/##' | sort -u |
    sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$T/ids.xml"
mkdir -p "$T/res/app/values"
mv "$T/ids.xml" "$T/res/app/values/generated_ids.xml"

# 3. Link: the app's res first, so it overrides the libraries'
sargs=(-S "$T/res/app")
for d in "${resdirs[@]}"; do sargs+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${sargs[@]}" -A src/main/assets -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --output-text-symbols "$T/r-txt" -F "$T/resources.ap_"

# R.navigation: the same ids as the graphs under R.xml
RJ="$T/generated-sources/r/${APP//.//}/R.java"
nav=$(for f in src/main/res/navigation/*.xml; do
  n=$(basename "$f" .xml)
  awk -v n="$n" '$2 == "xml" && $3 == n {printf "        public static final int %s=%s;\n", n, $4}' "$T/r-txt/R.txt"
done)
{ sed '$d' "$RJ"; printf '    public static final class navigation {\n%s\n    }\n}\n' "$nav"; } > "$RJ.new"
mv "$RJ.new" "$RJ"

# 4. One R per library package, from its R.txt with the values of the app's R.txt
for dir in "$T"/aar/*/; do
  [ -f "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP" ] || continue
  out="$T/generated-sources/r/${pkg//.//}/R.java"
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); val[key] = line; kind[key] = $1; next }
    { key = $2 " " $3; if (!(key in val)) next
      if (!($2 in seen)) { seen[$2] = 1; types[++n] = $2 }
      decl = (kind[key] == "int[]") ? "int[]" : "int"
      body[$2] = body[$2] sprintf("    public static final %s %s = %s;\n", decl, $3, val[key]) }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
      print "}" }
  ' "$T/r-txt/R.txt" "$dir/R.txt" > "$out"
done

# 5. Robolectric's view of the build
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP
PROPS
